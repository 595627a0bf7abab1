/*
 * Plays the phone's part under Robolectric for the start and the tests: launches SplashActivity,
 * lets its background work and the main looper run, and starts MainActivity from the Intent that
 * the splash sends, as the phone would.
 */
package com.evririo.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evririo.main.MainActivity;
import com.evririo.main.SplashActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class Phone {
	/** Runs the main looper, in steps of 50 ms of its clock, until done holds or 20 s have passed. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Launches the app; returns MainActivity once the splash starts it, or null if the splash stays. */
	public static ActivityController<MainActivity> launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
				|| ShadowToast.shownToastCount() > 0);
		return next[0] == null ? null : Robolectric.buildActivity(MainActivity.class, next[0]).setup();
	}
}
