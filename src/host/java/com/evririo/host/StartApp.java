/*
 * The app's start here: Robolectric plays the phone. Launches SplashActivity against the local
 * Parse backend and prints what the category list then shows, one line a row. Not a test: it
 * asserts nothing, is left out of the test run, and runs through the README's start command.
 */
package com.evririo.host;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evririo.dmggfy.R;
import com.evririo.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		org.robolectric.android.controller.ActivityController<MainActivity> main = Phone.launch();
		if (main == null) {
			System.out.println("The splash stays: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		ListView list = ((ListFragment) main.get().getSupportFragmentManager()
				.findFragmentById(R.id.main)).getListView();
		ListAdapter adapter = list.getAdapter();
		System.out.println("Category list:");
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			System.out.println(((TextView) row.findViewById(R.id.title)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.detail)).getText());
		}
	}
}
