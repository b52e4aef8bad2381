/*
 * Exercises the Java calls the engine makes. These cover the audio device's start, write, enable
 * and stop, whose thread is named AuroraThread. They also cover device and path look-ups, asset
 * opening, browser launch, and the OpenFeint sign-in, dashboard, notices and achievements. The
 * audio tests swap in an AudioTrack subclass that counts or holds the writes. The OpenFeint test
 * switches the shadow network between connected and offline.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.drarolix.aurora.AuAndroidAudioDevice;
import com.drarolix.ctl.util.AWTools;
import com.openfeint.api.ui.Dashboard;

import engine.ShadowAWNDKLib;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** What the engine asks of Java: audio, look-ups and the OpenFeint calls. */
public class ToolsTest extends GameTest {
	/**
	 * Looks among all live threads for one named AuroraThread; this is how the tests see whether
	 * stop() ended the audio thread.
	 */
	static boolean audioThreadRuns() {
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("AuroraThread"));
	}

	@Test
	public void audioPlaysThroughTheEngineThreadUntilStopped() {
		AuAndroidAudioDevice device = app.audioDevice;
		// start(22050, 2) makes a stereo track, which the test then replaces with one whose write
		// only adds up the sample count.
		device.start(22050, 2);
		assertEquals(2, device.audioTrack.getChannelCount());
		AtomicInteger sent = new AtomicInteger();
		device.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 22050, AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT, 8192, AudioTrack.MODE_STREAM) {
			@Override
			public int write(short[] data, int offset, int size) {
				return sent.addAndGet(size);
			}
		};
		// Before enable(true), write() sends nothing to the track.
		device.write();
		assertEquals(0, sent.get());
		device.enable(true);
		// Waits until the audio thread has written at least 4096 shorts.
		await(() -> sent.get() >= 4096);
		device.enable(false);
		// enable(false) leaves the track paused rather than stopped; only stop() drops the track
		// and ends the thread.
		assertEquals(AudioTrack.PLAYSTATE_PAUSED, device.audioTrack.getPlayState());
		device.stop();
		assertNull(device.audioTrack);
		assertFalse(audioThreadRuns());
	}

	@Test
	public void stopEndsWhileAWriteWaitsForTheLock() throws Exception {
		AuAndroidAudioDevice device = app.audioDevice;
		device.start(22050, 2);
		CountDownLatch writing = new CountDownLatch(1);
		CountDownLatch stopping = new CountDownLatch(1);
		device.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 22050, AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT, 8192, AudioTrack.MODE_STREAM) {
			// write on the audio thread calls getPlayState. This override holds that thread until
			// stop() reaches the track's stop or two seconds pass. stop() must then end without
			// waiting on that write.
			@Override
			public int getPlayState() {
				int state = super.getPlayState();
				if (Thread.currentThread().getName().equals("AuroraThread")) {
					// The write has passed its stop check; it goes on once stop() holds the lock.
					writing.countDown();
					try {
						stopping.await(2, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
					}
				}
				return state;
			}

			@Override
			public void stop() {
				stopping.countDown();
				super.stop();
			}
		};
		device.enable(true);
		// Returns once the audio thread is inside write, past its stop check.
		writing.await();
		Thread stopper = new Thread(device::stop);
		// As a daemon, the stopper cannot keep the JVM alive if stop() hangs, and join gives it
		// two seconds.
		stopper.setDaemon(true);
		stopper.start();
		stopper.join(2000);
		assertFalse(stopper.isAlive());
		assertFalse(audioThreadRuns());
	}

	@Test
	public void lookUps() throws Exception {
		// The model name sdk is reported as Android Simulator.
		ShadowBuild.setModel("sdk");
		assertEquals("Android Simulator", AWTools.GetDeviceModel());
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "id-1");
		assertEquals("id-1", AWTools.getDeviceUniqueID());
		assertEquals(app.getFilesDir().getAbsolutePath(), AWNDKLib.getDataPath());
		assertEquals(app.getCacheDir().getAbsolutePath(), AWNDKLib.getCachePath());
		// A leading slash is accepted, and the UI.pdb asset begins with the byte U. A missing
		// asset gives null rather than an exception.
		assertEquals('U', AWTools.openAsset("/UI.pdb").read());
		assertNull(AWTools.openAsset("missing.pdb"));
		AWTools.launchBrowserURL("https://localhost/help");
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://localhost/help", opened.getDataString());
	}

	@Test
	public void openFeint() {
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a connected Wi-Fi network, enableOpenFeint signs in, the engine is told login, and
		// the dashboard opens.
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		AWTools.enableOpenFeint("game", "key", "secret", "name");
		assertTrue(ShadowAWNDKLib.told.contains("login"));
		AWTools.launchOFDashboard();
		assertEquals(Dashboard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// With no active network, sign-in fails, so the dashboard is not opened and an offline
		// notice is toasted instead. In silent mode that notice is suppressed, which keeps the
		// toast count at one.
		shadowOf(network).setActiveNetworkInfo(null);
		AWTools.enableOpenFeint("game", "key", "secret", "name");
		AWTools.launchOFDashboard();
		assertEquals("You are offline.\nSign in again when you have a connection.", ShadowToast.getTextOfLatestToast());
		AWTools.setSilentOFNotificationMode(true);
		AWTools.launchOFDashboard();
		AWTools.setSilentOFNotificationMode(false);
		assertEquals(1, ShadowToast.shownToastCount());

		// The unlock is recorded by id in the static unlocked set of com.a.a.d.a.
		AWTools.unlockOFAchievement("first-win");
		assertTrue(com.a.a.d.a.unlocked.contains("first-win"));
	}
}
