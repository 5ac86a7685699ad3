/*
 * These are plain int constants rather than an enum, so a timing is compared with == and fits
 * getAdState's int return.
 */
package com.mivorio.dev623844.app775375;

/**
 * When InterstitialHelperBase runs a caller's action: before the ad, with it, after it, or after
 * it or on resume.
 */
public final class AdTiming {
    public static final int BEFORE_AD = 0;
    public static final int WITH_AD = 1;
    public static final int AFTER_AD = 2;
    public static final int AFTER_AD_OR_RESUME = 3;

    private AdTiming() {
    }
}
