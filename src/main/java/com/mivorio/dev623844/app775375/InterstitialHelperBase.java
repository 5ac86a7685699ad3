/*
 * Base class for interstitial ad helpers that runs a caller's follow-up action at the point the
 * subclass's ad timing chooses: before the ad, with it, after it stops, or after it stops or
 * resumes. showAd stores the action, and onAdStopped or onAdResumed, called by subclasses, may run
 * it later. runPendingAction clears the action before running it, so each action passed to showAd
 * runs at most once. Static fields hold audio playback state shared by all helpers, and the
 * receiver records the paused audio item only while resumePending is set.
 */
package com.mivorio.dev623844.app775375;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	static boolean resumePending = false;
	static AudioItem pausedAudioItem = null;
	boolean enabled = true;

	static Context appContext = null;
	static AudioServiceReceiver audioReceiver;

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent !=null) {
				String action = intent.getAction();

				if (""
						.equals(action)) {
					String msgType = intent.getStringExtra("");
					switch (AudioPlayback.Status.valueOf(msgType)) {
						case Paused: {
							if (InterstitialHelperBase.resumePending) {
								InterstitialHelperBase.pausedAudioItem =
										intent
												.getParcelableExtra("");
								InterstitialHelperBase.resumePending = false;
							}
							break;
						}
					}
				}
			}
		}
	}

	private Runnable pendingAction = null;

	private void runPendingAction() {
		if (this.pendingAction != null) {
			Runnable action = this.pendingAction;
			// Cleared before running, so later calls do nothing until showAd sets a new action,
			// and an action that the running one sets through showAd is kept.
			this.pendingAction = null;
			action.run();
		}
	}

	protected void onAdDismissed() {
	}

	/**
	 * Runs the stored action only for the AFTER_AD and AFTER_AD_OR_RESUME timings, but always
	 * reports the interstitial as finished.
	 */
	protected final void onAdStopped() {
		int adState = this.getAdState();
		if ((adState == AdTiming.AFTER_AD) || (adState == AdTiming.AFTER_AD_OR_RESUME)) {
			this.runPendingAction();
		}

		AdLoader.onInterstitialFinished();
	}

	/**
	 * Only the AFTER_AD_OR_RESUME timing runs the action on resume.
	 */
	protected final void onAdResumed() {
		int adState = this.getAdState();
		if (adState == AdTiming.AFTER_AD_OR_RESUME) {
			this.runPendingAction();
		}

		AdLoader.onInterstitialFinished();
	}

	protected abstract boolean hasAdLoaded();

	protected abstract boolean isAdReady();

	protected abstract boolean canShowAd(Activity activity);

	protected abstract int getAdState();

	protected abstract void loadAd();

	/**
	 * Returns hasAdLoaded(). With BEFORE_AD the action runs at once; with WITH_AD it runs right
	 * after the load check. With AFTER_AD and a loaded ad it waits for onAdStopped, and when no ad
	 * has loaded it runs now whatever the timing. Because the action is cleared after its first
	 * run, the second check can still call onInterstitialFinished again with nothing left to run.
	 */
	public final boolean showAd(Runnable after) {
		this.pendingAction = after;

		if (this.getAdState() == AdTiming.BEFORE_AD) {
			this.runPendingAction();

			AdLoader.onInterstitialFinished();
		}

		boolean shown = this.hasAdLoaded();

		if (!shown || (this.getAdState() == AdTiming.WITH_AD)) {
			this.runPendingAction();

			AdLoader.onInterstitialFinished();
		}

		return shown;
	}
}
