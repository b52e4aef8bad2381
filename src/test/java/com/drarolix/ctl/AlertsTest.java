/*
 * Checks the alert dialogs the activity raises. AWApplication.onError returns 1 and shows a
 * message carrying the error code, and showDialog opens the licence dialogs. Each test fetches the
 * newest AlertDialog through shown() and reads its text through message(). It then presses a
 * button with click() and checks whether the activity is finishing or has started another
 * activity.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;

/** onError's alerts and the licence dialogs. */
public class AlertsTest extends GameTest {
	/**
	 * Presses the button, then runs the main looper's queued work. This makes the listener's
	 * effects, such as finish() or startActivity, visible to the assertions that follow.
	 */
	void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fatalErrorNamesTheAppAndItsOKFinishes() {
		// Error code -3 is the fatal case: its message says the app must quit and its OK finishes
		// the activity. Code 2, in the next test, only closes the dialog.
		assertEquals(1, AWApplication.onError(-3));
		AlertDialog dialog = shown();
		assertEquals("AwCs suffered an internal error and must quit.\nIf this problem persists please contact our support team, reporting error code -3.", message(dialog));
		click(dialog, DialogInterface.BUTTON_NEUTRAL);
		await(app::isFinishing);
	}

	@Test
	public void otherErrorNamesTheAppAndItsOKOnlyCloses() {
		assertEquals(1, AWApplication.onError(2));
		AlertDialog dialog = shown();
		assertEquals("AwCs suffered an internal error.\nIf this problem persists please contact our support team, reporting error code 2.", message(dialog));
		click(dialog, DialogInterface.BUTTON_NEUTRAL);
		await(() -> !dialog.isShowing());
		assertFalse(app.isFinishing());
	}

	@Test
	public void stillPlayDialogContinues() {
		app.showDialog(2);
		AlertDialog dialog = shown();
		assertTrue(message(dialog).endsWith("You can still play anyway :)"));
		click(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());
		assertFalse(app.isFinishing());
	}

	@Test
	public void notLicensedDialogOpensTheStoreAndFinishes() {
		app.showDialog(3);
		AlertDialog dialog = shown();
		// The not-licensed dialog can't be cancelled, so the player has to pick one of its two
		// buttons.
		assertFalse(shadowOf(dialog).isCancelable());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://market.android.com/details?id=com.drarolix.AwCs", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(app.isFinishing());
	}

	@Test
	public void notLicensedDialogExits() {
		app.showDialog(3);
		click(shown(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(app.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
