/*
 * Stand-in for Appnext's interstitial: no ad network is reached. A load answers at once as
 * loaded, or as failed while a test sets failLoads; it keeps what it was asked.
 */
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
	public static boolean failLoads;

	public final String placementId;
	public int loads;
	public boolean shown;
	OnAdLoaded loadedCallback;
	OnAdError errorCallback;

	public Interstitial(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setOnAdLoadedCallback(OnAdLoaded callback) {
		loadedCallback = callback;
	}

	public void setOnAdErrorCallback(OnAdError callback) {
		errorCallback = callback;
	}

	public void loadAd() {
		loads++;
		if (failLoads) {
			errorCallback.adError("No Ads");
		} else {
			loadedCallback.adLoaded();
		}
	}

	public void showAd() {
		shown = true;
	}
}
