/*
 * Drives the whole app under Robolectric. Before each test, Phone.launch runs the splash against
 * the Parse server and opens MainActivity; the tests then tap rows, menu items and dialog buttons.
 * They check the lists, GIF timing, the exit dialog, store links, server click counts and the ad
 * networks. The ad classes are stubs whose public counters are read and whose failLoads flags are
 * set here. The flags and Utils.HideAds are static, so reset clears them after each test to keep
 * one test from leaking into the next.
 */
package com.evririo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.evririo.dmggfy.R;
import com.evririo.helper.GifView;
import com.evririo.helper.Utils;
import com.evririo.host.Phone;
import com.evririo.host.ShadowMovie;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The app as the splash opens it, against the local parse-server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller;
	MainActivity main;
	int ads;

	@Before
	public void launch() {
		// CountEvent is static and survives from test to test. Zeroing it keeps the interstitial
		// cycle in adsFollowSettingsAndLifecycle starting from 0.
		ListDetailActivity.CountEvent = 0;
		// launch returns null when the splash stays, so get() then throws and the test fails here.
		controller = Phone.launch();
		main = controller.get();
		// This is the number of house-ad rows that come before the first category row.
		ads = Utils.AdsList.size();
	}

	@After
	public void reset() {
		Utils.HideAds = false;
		InterstitialAd.failLoads = false;
		StartAppAd.failLoads = false;
		Interstitial.failLoads = false;
	}

	Fragment current() {
		return main.getSupportFragmentManager().findFragmentById(R.id.main);
	}

	ListView list() {
		return ((ListFragment) current()).getListView();
	}

	/**
	 * A null convertView makes the adapter inflate a fresh row, so any position works, even one
	 * that is not laid out on screen.
	 */
	View row(int position) {
		return list().getAdapter().getView(position, null, list());
	}

	String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	int pixel(ImageView image) {
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5);
	}

	void openCategory(int category) {
		// Category rows follow the house ads. With 2 ads, category 1 is row 3.
		row(ads + category).performClick();
		// The fragment swap commits on the main looper, so this waits for it to happen.
		Phone.waitFor(() -> current() instanceof ListDetailActivity);
	}

	void back() {
		main.onBackPressed();
		Phone.waitFor(() -> current() instanceof ListItemFragment);
	}

	/**
	 * Returns the Click count of the HouseAds row with this Package, or -1 when the request fails.
	 * get(0) throws if no row matches.
	 */
	static int clicksOnServer(String appPackage) {
		try {
			return new ParseQuery<ParseObject>(Utils.CLASS_NAME).whereEqualTo("Package", appPackage)
					.find().get(0).getInt("Click");
		} catch (com.parse.ParseException e) {
			return -1;
		}
	}

	@Test
	public void categoryListShowsHouseAdsThenCategories() {
		assertEquals(ads + Utils.categories.length, list().getAdapter().getCount());
		View ad = row(0);
		assertEquals(Utils.AdsList.get(0).Title, text(ad, R.id.title));
		assertEquals(Utils.AdsList.get(0).Detail, text(ad, R.id.detail));
		ImageView icon = (ImageView) ad.findViewById(R.id.list_image);
		// The icons on the server are solid blue and purple; ic_launcher, Picasso's error image, is red.
		Phone.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
		// The alpha byte is masked off, so only the RGB value is compared.
		int colour = pixel(icon) & 0xffffff;
		assertTrue(Integer.toHexString(colour), colour == 0x3366cc || colour == 0x7a4fb5);

		View soup = row(ads + 1);
		assertEquals("Soup", text(soup, R.id.title));
		assertEquals("Warm bowls for every season", text(soup, R.id.detail));
		assertEquals(0xff4c9a4c, pixel((ImageView) soup.findViewById(R.id.list_image)));
	}

	@Test
	public void tappingHouseAdCountsClickOnServerAndOpensStore() {
		String appPackage = Utils.AdsList.get(1).Package;
		int before = clicksOnServer(appPackage);
		// getChildAt returns the laid-out row, which carries the adapter's click handling. Child 1
		// is the second house ad.
		list().getChildAt(1).performClick();

		assertEquals(Uri.parse("market://details?id=" + appPackage),
				shadowOf(main).getNextStartedActivity().getData());
		// The click is saved on a background thread, so the test polls the server until the count
		// has gone up by one.
		Phone.waitFor(() -> clicksOnServer(appPackage) == before + 1);
		assertEquals(before + 1, clicksOnServer(appPackage));
	}

	@Test
	public void tappingCategoryOpensItsRecipesWithGifsAndBackReturns() {
		openCategory(1);
		assertEquals(2, list().getAdapter().getCount());
		View second = row(1);
		assertEquals("Lentil Soup", text(second, R.id.lbName));
		assertEquals("Red lentils, carrot, onion, cumin, stock", text(second, R.id.lbIngredients));
		assertTrue(text(second, R.id.lbDes).startsWith("Fry onion and carrot"));

		// Soup/2.gif is 100 x 60, two frames of 0.5 s.
		GifView gif = (GifView) second.findViewById(R.id.gif);
		Movie movie = ReflectionHelpers.getField(gif, "mMovie");
		assertEquals(100, movie.width());
		assertEquals(60, movie.height());
		assertEquals(1000, movie.duration());
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		gif.draw(canvas);
		// The test expects a time of 500 after 2500 ms of looper clock between the two draws,
		// which matches 2500 mod the 1000 ms duration.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		gif.draw(canvas);
		assertEquals(500, ((ShadowMovie) Shadow.extract(movie)).time);

		back();
		assertEquals("Breakfast", text(row(ads), R.id.title));
	}

	@Test
	public void upOnRecipesShowsNewCategoryListAndDoesNothingOnCategories() {
		Fragment categories = current();
		// On the category list, Up is consumed but the same fragment instance stays.
		assertTrue(main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(categories, current());

		openCategory(0);
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		// On a recipe list, Up puts a new ListItemFragment in place.
		Phone.waitFor(() -> current() instanceof ListItemFragment);
		assertTrue(current() instanceof ListItemFragment);
	}

	void backAndPress(int button) {
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit And Rate It!", shadowOf(dialog).getTitle());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backOnCategoriesAsksToExitOrRate() {
		backAndPress(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());

		backAndPress(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(Uri.parse("market://details?id=com.evririo.dmggfy"),
				shadowOf(main).getNextStartedActivity().getData());

		// No store app: the web store page opens instead.
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.evririo.dmggfy");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		backAndPress(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(web, shadowOf(main).getNextStartedActivity().getData());

		backAndPress(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void adsFollowSettingsAndLifecycle() {
		assertNotNull(main.mAdView.request);
		assertEquals("startapp-app-id", StartAppSDK.appId);
		assertTrue(StartAppAd.splashes > 0 && StartAppAd.sliders > 0);
		assertEquals("admob-interstitial-id", main.Admob.adUnitId);

		// MAX_COUNT_EVENT (3) recipe lists load the index-0 network, AdMob, and show it.
		openCategory(0);
		back();
		openCategory(1);
		back();
		assertEquals(0, main.Admob.loads);
		openCategory(2);
		back();
		assertEquals(1, main.Admob.loads);
		assertTrue(main.Admob.shown);
		// StartApp is not touched because AdMob loaded successfully.
		assertEquals(0, main.Startapp.loads);

		// When AdMob fails, the index-1 networks, StartApp and Appnext, load instead.
		InterstitialAd.failLoads = true;
		// Three more recipe lists bring CountEvent back to 3. AdMob loads for the second time and
		// fails, so both index-1 networks load and show.
		for (int i = 0; i < 3; i++) {
			openCategory(i);
			back();
		}
		assertEquals(2, main.Admob.loads);
		assertTrue(main.Startapp.shown);
		assertTrue(main.AppNextAd.shown);

		// When every network fails, the fallback tries index 1 once and stops.
		StartAppAd.failLoads = true;
		Interstitial.failLoads = true;
		for (int i = 0; i < 3; i++) {
			openCategory(i);
			back();
		}
		// Each network is tried exactly once more in this round: AdMob goes from 2 to 3, and
		// StartApp and Appnext each go from 1 to 2.
		assertEquals(3, main.Admob.loads);
		assertEquals(2, main.Startapp.loads);
		assertEquals(2, main.AppNextAd.loads);

		controller.pause();
		assertEquals("paused", main.mAdView.state);
		assertEquals("paused", main.Startapp.state);
		controller.resume();
		assertEquals("resumed", main.mAdView.state);
		// The banner is kept in a local variable so its state can still be read after destroy.
		com.google.android.gms.ads.AdView banner = main.mAdView;
		controller.pause().stop().destroy();
		assertEquals("destroyed", banner.state);
		// Destroying MainActivity leaves both shared lists null, as this test requires.
		assertNull(Utils.AdsList);
		assertNull(Utils.ParseObjectList);
	}

	@Test
	public void hiddenAdsLoadNothing() {
		Utils.HideAds = true;
		// MainActivity is built directly, without the splash, so that it reads HideAds when it is
		// created. The Utils values loaded in @Before stay in place.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(main.mAdView);
		assertNull(main.Admob);
		openCategory(0);
		// With ads hidden, the recipe list still opens even though no interstitial exists.
		assertTrue(current() instanceof ListDetailActivity);
	}
}
