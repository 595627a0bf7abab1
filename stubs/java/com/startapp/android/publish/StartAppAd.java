/*
 * Stand-in for StartApp's interstitial, splash and slider: no ad network is reached. A load
 * answers at once as received, or as failed while a test sets failLoads; it keeps what it was asked.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {
	public static boolean failLoads;
	public static int splashes;
	public static int sliders;

	public int loads;
	public boolean shown;
	public String state = "";

	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
		splashes++;
	}

	public static void showSlider(Activity activity) {
		sliders++;
	}

	public void loadAd(AdEventListener listener) {
		loads++;
		if (failLoads) {
			listener.onFailedToReceiveAd(new Ad());
		} else {
			listener.onReceiveAd(new Ad());
		}
	}

	public void showAd() {
		shown = true;
	}

	public void onResume() {
		state = "resumed";
	}

	public void onPause() {
		state = "paused";
	}
}
