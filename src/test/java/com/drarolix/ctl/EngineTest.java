/*
 * Drives the activity's life cycle, engine start, timer ticks and drawing. It checks what the
 * engine was told through ShadowAWNDKLib.told, and a test may set startResult or timerResult
 * before the surface gets a size. Work on the GL and timer threads finishes later, so most checks
 * poll with await.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import engine.ShadowAWNDKLib;

import java.util.List;
import java.util.Timer;

import org.junit.Test;

/** Life cycle, engine start, ticks, drawing and the timer, with the engine stand-in answering. */
public class EngineTest extends GameTest {
	/**
	 * The same list GameTest.launch clears, so entries count from this test's launch; the first is
	 * the power event sent on resume.
	 */
	List<String> told = ShadowAWNDKLib.told;

	/** The alert's message; the alert is closed so that its thread does no more. */
	static String alert() {
		AlertDialog dialog = shown();
		dialog.dismiss();
		await(() -> !dialog.isShowing());
		return message(dialog);
	}

	@Test
	public void lifeCycleSwitchesPowerAndTimer() {
		assertEquals("power true", told.get(0));
		assertNotNull(app.timer);
		controller.pause();
		assertEquals("power false", told.get(1));
		assertNull(app.timer);
		controller.resume();
		assertNotNull(app.timer);
		controller.pause().stop();
		// As Android calls it, before the window goes and its GL thread ends.
		app.onDestroy();
		await(() -> told.contains("stop"));
	}

	@Test
	public void sameSizeAfterARestartOnlyReinitialisesGL() {
		startGame();
		// Repeating the size the game already runs at brings only glInit; the final count shows
		// init 320x470 happened once.
		surface(320, 470);
		await(() -> told.contains("glInit"));
		// A new size makes the engine init again at 470x320, and startApp must follow that init.
		surface(470, 320);
		await(() -> told.contains("init 470x320"));
		await(() -> told.lastIndexOf("startApp") > told.indexOf("init 470x320"));
		assertEquals(1, told.stream().filter("init 320x470"::equals).count());
	}

	@Test
	public void expiredBetaAlerts() {
		// -15 from startApp gives the expiry alert instead of the onError alert that other failing
		// codes such as -3 give.
		ShadowAWNDKLib.startResult = -15;
		surface(320, 470);
		assertEquals("This application is beta and has now expired", alert());
	}

	@Test
	public void failedStartGoesToOnError() {
		ShadowAWNDKLib.startResult = -3;
		surface(320, 470);
		assertTrue(alert().startsWith("AwCs suffered an internal error and must quit."));
		assertFalse(app.appStarted);
	}

	@Test
	public void tickOfMinus11EndsTheApp() {
		startGame();
		// A tick returning -11 makes the app stop the engine and finish the activity.
		ShadowAWNDKLib.timerResult = -11;
		await(() -> told.contains("stop"));
		assertTrue(app.finishing);
		assertTrue(app.isFinishing());
	}

	@Test
	public void swapAsksForAFramePaintedUnlessFinishing() {
		// eglSwapBuffers only sets renderRequested; the next onDrawFrame clears it and paints.
		// Once finishing is set, onDrawFrame paints nothing.
		AWRenderer.eglSwapBuffers();
		assertTrue(app.renderRequested);
		AWRenderer.current.onDrawFrame(null);
		assertFalse(app.renderRequested);
		assertTrue(told.contains("paint"));
		told.clear();
		app.finishing = true;
		AWRenderer.current.onDrawFrame(null);
		assertFalse(told.contains("paint"));
	}

	@Test
	public void engineSetsTheTimer() {
		// staticSetTimer replaces the running timer, and 0 removes it. While paused it only stores
		// the interval. Resuming then leaves timerInterval at 5 rather than the stored 3. Once
		// finishing, a new interval keeps the running timer.
		Timer first = app.timer;
		AWApplication.staticSetTimer(2);
		assertEquals(2, app.timerInterval);
		assertNotSame(first, app.timer);
		AWApplication.staticSetTimer(0);
		assertNull(app.timer);
		controller.pause();
		AWApplication.staticSetTimer(3);
		assertNull(app.timer);
		assertEquals(3, app.timerInterval);
		controller.resume();
		assertEquals(5, app.timerInterval);
		Timer running = app.timer;
		assertNotNull(running);
		app.finishing = true;
		AWApplication.staticSetTimer(4);
		assertSame(running, app.timer);
	}
}
