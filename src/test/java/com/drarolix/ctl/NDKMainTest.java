/*
 * Checks a single launch end to end. The activity registers itself with AWTools, runs full screen,
 * copies UI.pdb, owns the audio device and shows the surface view. It then starts the game and
 * paints a frame on the GL thread.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import com.drarolix.aurora.AuAndroidAudioDevice;
import com.drarolix.ctl.util.AWTools;

import engine.ShadowAWNDKLib;

import java.io.File;
import java.util.List;

import org.junit.Test;

/** The start: NDKMain launched to a running game. */
public class NDKMainTest extends GameTest {
	@Test
	public void launchesToARunningGame() {
		assertSame(app, AWTools.getActivity());
		assertNotEquals(0, app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertTrue(new File(app.getFilesDir(), "UI.pdb").exists());
		assertSame(app.audioDevice, AuAndroidAudioDevice.g_device);
		assertSame(app.surfaceView, shadowOf(app).getContentView());

		startGame();
		// onDrawFrame is queued on the GL thread, as Robolectric does not draw the view itself.
		app.surfaceView.queueEvent(() -> AWRenderer.current.onDrawFrame(null));
		await(() -> ShadowAWNDKLib.told.contains("paint"));
		assertTrue(ShadowAWNDKLib.told.containsAll(List.of("init 320x470", "startApp", "runTimer")));
		// Prints the record, so a run shows the full order of calls.
		System.out.println("The engine was told: " + ShadowAWNDKLib.told);
	}
}
