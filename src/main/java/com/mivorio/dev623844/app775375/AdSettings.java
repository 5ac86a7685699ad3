/*
 * Holds only the Placement enum, whose single constant is CONTENT; the class is never
 * instantiated.
 */
package com.mivorio.dev623844.app775375;

public final class AdSettings {
    public enum Placement { CONTENT }

    private AdSettings() {
    }
}
