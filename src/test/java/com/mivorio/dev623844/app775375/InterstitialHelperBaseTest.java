/*
 * Subclasses InterstitialHelperBase with a fixed AdTiming and a fixed loaded flag. It then counts
 * how often the action runs for each timing across the ad's resume and stop callbacks.
 */
package com.mivorio.dev623844.app775375;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {
    private static final class Interstitial extends InterstitialHelperBase {
        final int state;
        final boolean loaded;

        Interstitial(int state, boolean loaded) {
            this.state = state;
            this.loaded = loaded;
        }

        /**
         * One flag answers all three readiness checks, so an instance either has a showable ad or
         * has none.
         */
        @Override protected boolean hasAdLoaded() { return loaded; }
        @Override protected boolean isAdReady() { return loaded; }
        @Override protected boolean canShowAd(Activity activity) { return loaded; }
        @Override protected int getAdState() { return state; }
        /**
         * Loading does nothing, so no ad callbacks arrive unless the test calls them.
         */
        @Override protected void loadAd() { }
    }

    private static final class Counter implements Runnable {
        int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    @Test
    public void actionRunsOnceAtTheChosenMoment() {
        Counter before = new Counter();
        assertTrue(new Interstitial(AdTiming.BEFORE_AD, true).showAd(before));
        assertEquals(1, before.runs);

        Counter with = new Counter();
        new Interstitial(AdTiming.WITH_AD, true).showAd(with);
        assertEquals(1, with.runs);

        Counter after = new Counter();
        Interstitial afterAd = new Interstitial(AdTiming.AFTER_AD, true);
        afterAd.showAd(after);
        // For AFTER_AD, a resume alone does not run the action; a stop does, and a second stop
        // does not run it again.
        afterAd.onAdResumed();
        assertEquals(0, after.runs);
        afterAd.onAdStopped();
        afterAd.onAdStopped();
        assertEquals(1, after.runs);

        Counter resumed = new Counter();
        Interstitial afterOrResume = new Interstitial(AdTiming.AFTER_AD_OR_RESUME, true);
        afterOrResume.showAd(resumed);
        assertEquals(0, resumed.runs);
        // Here the resume runs it, and the stop that follows does not add a second run.
        afterOrResume.onAdResumed();
        afterOrResume.onAdStopped();
        assertEquals(1, resumed.runs);

        Counter noAd = new Counter();
        // With no ad loaded, showAd returns false but still runs the action at once, even though
        // the timing asks for after the ad.
        assertFalse(new Interstitial(AdTiming.AFTER_AD, false).showAd(noAd));
        assertEquals(1, noAd.runs);
    }
}
