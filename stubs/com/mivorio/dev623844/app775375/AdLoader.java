package com.mivorio.dev623844.app775375;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * STAND-IN for the ad network's loader. The app sets its network to "none", so no ad is ever
 * requested or shown: the banner calls leave their layouts empty, and the interstitial never has
 * an ad, so InterstitialHelperBase runs each action at once.
 */
public final class AdLoader {
    private static final InterstitialHelperBase interstitial = new InterstitialHelperBase() {
        @Override
        protected boolean hasAdLoaded() {
            return false;
        }

        @Override
        protected boolean isAdReady() {
            return false;
        }

        @Override
        protected boolean canShowAd(Activity activity) {
            return false;
        }

        @Override
        protected int getAdState() {
            return AdTiming.AFTER_AD;
        }

        @Override
        protected void loadAd() {
        }
    };

    private AdLoader() {
    }

    public static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }

    public static void attach(Activity activity, LinearLayout layout) {
    }

    public static void load(Activity activity, LinearLayout layout) {
    }

    public static void loadAd(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
    }

    public static void onCreated() {
    }

    public static void onInterstitialFinished() {
    }
}
