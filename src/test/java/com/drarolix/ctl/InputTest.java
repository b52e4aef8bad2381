/*
 * Feeds touch and key events to the surface view. It then checks the touch and key entries in
 * ShadowAWNDKLib.told, which are recorded once the events have been handled on the GL thread.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import engine.ShadowAWNDKLib;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** Touches and keys reach the engine on the GL thread. */
public class InputTest extends GameTest {
	/**
	 * Keeps only the record entries beginning with kind, in the order they were made.
	 */
	List<String> told(String kind) {
		return ShadowAWNDKLib.told.stream().filter(s -> s.startsWith(kind)).collect(Collectors.toList());
	}

	void touch(int action, float x, float y) {
		app.surfaceView.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void touchesGoOnTheNextTickWithMovesMerged() {
		startGame();
		// The four events are sent while holding the view's monitor, and the test expects them on
		// one tick with the moves merged. That gives down 1 at 10,20, a single move 2 at the last
		// point 12,22 and up 0 at 13,23, each coordinate truncated to an int.
		synchronized (app.surfaceView) {
			touch(MotionEvent.ACTION_DOWN, 10.7f, 20.2f);
			touch(MotionEvent.ACTION_MOVE, 11, 21);
			touch(MotionEvent.ACTION_MOVE, 12.9f, 22.5f);
			touch(MotionEvent.ACTION_UP, 13, 23);
		}
		await(() -> told("touch").size() == 3);
		assertEquals(List.of("touch 1 10 20", "touch 2 12 22", "touch 0 13 23"), told("touch"));
	}

	@Test
	public void keysAreTranslated() {
		int[] codes = {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DPAD_CENTER,
				KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_A};
		// Ten codes go down but nine entries are expected: volume up sends nothing. Back gives 27,
		// menu 261, the four pad directions 65346 to 65349, delete 8, centre 13 and A 65.
		for (int code : codes) {
			app.surfaceView.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		}
		// Waiting for key 65, the last one sent, gives all the earlier keys time to arrive.
		await(() -> told("key").contains("key 65"));
		assertEquals(List.of("key 27", "key 261", "key 65346", "key 65347", "key 65348", "key 65349", "key 8", "key 13", "key 65"),
				told("key"));
		// Back and menu key-ups are consumed and return true; other keys such as A return false.
		assertTrue(app.surfaceView.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertTrue(app.surfaceView.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
		assertFalse(app.surfaceView.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
	}
}
