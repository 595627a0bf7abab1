/*
 * Hosts the app's fragment container: it shows ListItemFragment in R.id.main, parses the recipe
 * XML asset into the static doc that ListItemAdapter reads when a category is tapped, and unless
 * ads are hidden sets up a banner and interstitials from the ids and indexes SplashActivity stored
 * in Utils. ShowAd loads the networks holding a given index, and failures at index 0 hand over to
 * index 1. Back on the category list asks before exiting; elsewhere it returns through the back
 * stack. Destroying the activity empties and drops the shared ad lists.
 */
package com.evririo.main;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.evririo.dmggfy.R;
import com.evririo.helper.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;

public class MainActivity extends FragmentActivity {

	InterstitialAd Admob;
	Interstitial AppNextAd;
	StartAppAd Startapp;

	FragmentManager fm;

	AdView mAdView;

	public static Document doc;

	public static boolean ShowAdStart = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// StartApp is initialised only when ads are shown and the splash gave it an index other
		// than -1.
		if (!Utils.HideAds && Utils.STARTAPP != -1) {
			StartAppSDK.init(this, Utils.STARTAPP_DEV, Utils.STARTAPP_APP, true);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		StartAppAd.showSplash(this, savedInstanceState);
		StartAppAd.showSlider(this);

		ShowAdStart = true;

		// Only on first creation; after a recreation the fragment manager restores the existing
		// fragment, and adding another would stack a second list.
		if (savedInstanceState == null) {
			ListItemFragment listView = new ListItemFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main, listView).commit();
		}

		// the recipe data is an XML document stored under this asset name
		String xmlPathFile = "Other/29.gif";

		try {
			InputStream mXMLInputStream;
			mXMLInputStream = this.getAssets().open(xmlPathFile);

			// A missing asset makes open throw, which the catch below logs, leaving doc as it was.
			if (mXMLInputStream != null) {
				doc = Utils.getDomElement(mXMLInputStream);
				mXMLInputStream.close();
			} else {
				Toast.makeText(MainActivity.this, "Error!", Toast.LENGTH_LONG)
						.show();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (!Utils.HideAds) {
			mAdView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			AdInit();
		}
	}

	/**
	 * A network is set up only when the splash loaded a non-empty id for it. AdMob and Appnext
	 * show their interstitial as soon as it loads. A failed load at index 0 hands over to index 1;
	 * a failed load at index 1 ends there.
	 */
	public void AdInit() {
		if (!Utils.ADMOB_FULL.equalsIgnoreCase("")) {

			Admob = new InterstitialAd(getApplicationContext());
			Admob.setAdUnitId(Utils.ADMOB_FULL);

			Admob.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (Admob.isLoaded()) {
						Admob.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					// If AdMob has index 0, this tries the networks at index 1.
					if (Utils.ADMOB == 0) {
						ShowAd(1);
					}
				}
			});
		}

		if (!Utils.STARTAPP_APP.equalsIgnoreCase("")) {
			// Created here so ShowAd and the lifecycle methods can use it; it stays null when no
			// StartApp id was loaded.
			Startapp = new StartAppAd(this);
			StartAppAd.showSlider(this);
		}

		if (!Utils.APPNEXT_ID.equalsIgnoreCase("")) {
			AppNextAd = new Interstitial(this, Utils.APPNEXT_ID);
			AppNextAd.setOnAdLoadedCallback(new OnAdLoaded() {
				@Override
				public void adLoaded() {
					System.out.println("#Loaded");

					AppNextAd.showAd();
				}
			});

			AppNextAd.setOnAdErrorCallback(new OnAdError() {
				@Override
				public void adError(String error) {
					System.out.println("#Error Load");

					// Same fallback as for AdMob: a failure at index 0 tries index 1.
					if (Utils.APPNEXT == 0) {
						ShowAd(1);
					}
				}
			});
		}
	}

	/**
	 * Loads the interstitial of each network whose active index equals ActiveIndex. The id checks
	 * match those in AdInit, so each object used here has been created. With STARTAPP 0 and ADMOB
	 * 1, a StartApp failure calls ShowAd(1).
	 */
	public void ShowAd(final int ActiveIndex) {

		if (Utils.ADMOB == ActiveIndex && !Utils.ADMOB_FULL.equalsIgnoreCase("")) {
			System.out.println("#Show Admob");

			AdRequest adRequest = new AdRequest.Builder().build();
			// The ad is shown by the onAdLoaded listener set in AdInit, not here.
			Admob.loadAd(adRequest);
		}

		if (Utils.STARTAPP == ActiveIndex
				&& !Utils.STARTAPP_APP.equalsIgnoreCase("")) {
			System.out.println("#Show StartApp");

			// ActiveIndex is final so this callback can read it when the load finishes.
			Startapp.loadAd(new AdEventListener() {

				@Override
				public void onReceiveAd(Ad ad) {
					Startapp.showAd();
				}

				@Override
				public void onFailedToReceiveAd(Ad ad) {
					System.out.println("#Startapp Error!");

					if (ActiveIndex == 0) {
						ShowAd(1);
					}
				}
			});
		}

		if (Utils.APPNEXT == ActiveIndex && !Utils.APPNEXT_ID.equalsIgnoreCase("")) {
			System.out.println("#Show Appnext");

			// Showing happens in the adLoaded callback set in AdInit.
			AppNextAd.loadAd();
		}
	}

	public void onResume() {
		super.onResume();

		// Both are null when ads are hidden or StartApp has no id, hence the checks.
		if (mAdView != null) {
			mAdView.resume();
		}

		if (Startapp != null) {
			Startapp.onResume();
		}
	}

	public void onPause() {
		// Ads pause before super.onPause, mirroring onResume, which resumes them after super.
		if (mAdView != null) {
			mAdView.pause();
		}

		if (Startapp != null) {
			Startapp.onPause();
		}

		super.onPause();
	}

	@Override
	public void onBackPressed() {

		Fragment currentFragment = getSupportFragmentManager()
				.findFragmentById(R.id.main);
		// Only the category list asks before exiting; on a detail screen the default handling pops
		// the back stack.
		if (currentFragment instanceof ListItemFragment) {

			final String appPackageName = getApplicationInfo().packageName;

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Exit And Rate It!");
			alert.setMessage("If you like it, Please rate 5* for us!");
			alert.setPositiveButton("Exit",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							finish();
						}
					});
			// A null listener makes Cancel just close the dialog.
			alert.setNegativeButton("Cancel", null);
			alert.setNeutralButton("Rate It!",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Utils.OpenStoreLink(MainActivity.this, appPackageName);
						}
					});

			alert.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		mAdView = null;
		super.onDestroy();

		// The lists are emptied and set to null, so any adapter still holding them sees no rows
		// and ListItemAdapter counts only categories until LoadAdsAsync runs again.
		if (Utils.ParseObjectList != null) {
			Utils.ParseObjectList.clear();
		}

		if (Utils.AdsList != null) {
			Utils.AdsList.clear();
		}

		Utils.AdsList = null;
		Utils.ParseObjectList = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:

			Fragment currentFragment = getSupportFragmentManager()
					.findFragmentById(R.id.main);
			// Already on the list, so nothing changes; the event is still consumed.
			if (currentFragment instanceof ListItemFragment) {

			} else {
				ListItemFragment listView = new ListItemFragment();
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				ft.setCustomAnimations(R.anim.enter, R.anim.exit,
						R.anim.pop_enter, R.anim.pop_exit);
				// The replace adds no back stack entry; with the list now current, Back shows the
				// exit dialog.
				ft.replace(R.id.main, listView).commit();
			}

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
