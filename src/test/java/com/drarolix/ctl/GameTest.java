/*
 * Base for the activity tests. Before each test it clears ShadowAWNDKLib's record and result
 * codes, then builds NDKMain through Robolectric's setup(), keeping the controller and the
 * activity as an AWApplication. After each test it pauses unless the test already did. The helpers
 * give the surface a size on the GL thread, fetch the newest alert and its text, and poll for
 * conditions set on other threads.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.drarolix.AwCs.NDKMain;

import engine.ShadowAWNDKLib;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Launches NDKMain as Android does, with the engine stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	ActivityController<NDKMain> controller;
	AWApplication app;

	@Before
	public void launch() {
		ShadowAWNDKLib.told.clear();
		// The record and codes are static, so they are reset here; otherwise one test's answers
		// would reach the next.
		ShadowAWNDKLib.startResult = 0;
		ShadowAWNDKLib.timerResult = 0;
		controller = Robolectric.buildActivity(NDKMain.class).setup();
		app = controller.get();
	}

	@After
	public void pause() {
		if (!app.paused) controller.pause();
	}

	/** Does the GL thread's part that Robolectric cannot: the surface's size reaches the renderer. */
	void surface(int w, int h) {
		app.surfaceView.queueEvent(() -> AWRenderer.current.onSurfaceChanged(null, w, h));
	}

	/** Gives the surface a size and waits for the timer to start the engine and run a tick. */
	void startGame() {
		surface(320, 470);
		await(() -> ShadowAWNDKLib.told.contains("runTimer"));
	}

	static AlertDialog shown() {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	static void await(BooleanSupplier condition) {
		// Polls up to 500 times at 10 ms, about five seconds. It then asserts once more, so a
		// condition that is still false fails the test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(condition.getAsBoolean());
	}
}
