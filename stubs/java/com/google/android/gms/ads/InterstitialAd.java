/*
 * Stand-in for AdMob's interstitial: no ad network is reached. A load answers at once as loaded,
 * or as failed while a test sets failLoads; it keeps what it was asked.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public static boolean failLoads;

	public String adUnitId;
	public int loads;
	public boolean shown;
	AdListener listener;
	boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loads++;
		loaded = !failLoads;
		if (loaded) {
			listener.onAdLoaded();
		} else {
			listener.onAdFailedToLoad(3);
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		shown = true;
	}
}
