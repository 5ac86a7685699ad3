/*
 * The screen opens from inside the Runnable given to showAd. It opens whenever the interstitial
 * runs that action, which need not be before launch returns.
 */
package com.mivorio.dev623844.app775375;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a content screen around the interstitial ad, at the moment the interstitial chooses.
 */
public final class ContentLauncher {
    private ContentLauncher() {
    }

    public static void launch(final Activity activity, final Intent intent) {
        AdLoader.getInterstitial().showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
