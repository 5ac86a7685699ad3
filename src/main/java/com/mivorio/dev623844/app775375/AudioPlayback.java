/*
 * Holds only the Status enum, with Paused as its single constant; the class is never instantiated.
 */
package com.mivorio.dev623844.app775375;

/**
 * Playback states named in InterstitialHelperBase's receiver. Nothing in this app plays audio.
 */
public final class AudioPlayback {
    public enum Status { Paused }

    private AudioPlayback() {
    }
}
