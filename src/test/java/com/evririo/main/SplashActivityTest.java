/*
 * Runs the splash against the Parse server and its sample rows. One test checks the ad settings
 * and house ads that the splash copies into Utils. The other points the Parse stub at a closed
 * port and checks that the error toast appears and MainActivity never starts.
 */
package com.evririo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evririo.helper.AdsObject;
import com.evririo.helper.Utils;
import com.evririo.host.Phone;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The splash against the local parse-server and its sample rows. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Test
	public void loadsThisPackagesSettingsAndHouseAdsThenOpensMain() {
		// The Utils values checked below are filled only once launch returns a MainActivity.
		assertNotNull(Phone.launch());
		// Another package's row is not read, the bad JSON row is skipped and the negative entry
		// does not overwrite Appnext.
		assertEquals("admob-interstitial-id", Utils.ADMOB_FULL);
		assertEquals(0, Utils.ADMOB);
		assertEquals("startapp-app-id", Utils.STARTAPP_APP);
		assertEquals("startapp-dev-id", Utils.STARTAPP_DEV);
		assertEquals(1, Utils.STARTAPP);
		assertEquals("appnext-placement-id", Utils.APPNEXT_ID);
		assertEquals(1, Utils.APPNEXT);
		assertEquals(3, Utils.MAX_COUNT_EVENT);

		Set<String> titles = new HashSet<String>();
		for (AdsObject ad : Utils.AdsList) {
			titles.add(ad.Title);
			assertNotNull(ad.Icon.getUrl());
		}
		// Comparing sets ignores order. The size check below ties each house ad to its own Parse
		// row.
		assertEquals(Set.of("Cocktail Mixer", "Bread Baker"), titles);
		assertEquals(Utils.AdsList.size(), Utils.ParseObjectList.size());
	}

	@Test
	public void unreachableServerShowsToastAndSplashStays() {
		// Port 1 refuses the connection, so Parse.request fails quickly. The finally block
		// restores the default server for the tests that follow.
		System.setProperty("parse.server", "http://127.0.0.1:1/parse");
		try {
			assertNull(Phone.launch());
			assertEquals("Can not load database! Please check your network!",
					ShadowToast.getTextOfLatestToast());
		} finally {
			System.clearProperty("parse.server");
		}
	}
}
