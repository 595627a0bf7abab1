/*
 * Stand-in for StartApp's SDK set-up: it keeps the ids it was given.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	public static String devId;
	public static String appId;

	public static void init(Context context, String devId, String appId, boolean returnAds) {
		StartAppSDK.devId = devId;
		StartAppSDK.appId = appId;
	}
}
