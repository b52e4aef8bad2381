/*
 * Static helpers sharing one Activity stored by setActivity, which the asset, settings, dialog and
 * browser calls dereference, so it must be set first. Matching .pdb and .zip assets are mirrored
 * into the files directory and stamped with the package file's modification time, so later runs
 * copy only when the package is newer. The alert helpers show dialogs from a new Looper thread and
 * return at once; the rest drive the imported library and toggle notification silencing.
 */
package com.drarolix.ctl.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.a.a.c.c;
import com.a.a.e.g;
import com.a.a.f.d;
import com.openfeint.api.ui.Dashboard;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AWTools {
	public static final boolean traceEnabled = false;
	static long startTime = 1199145600000L;
	/**
	 * Null until setActivity runs; methods that dereference it before then throw a
	 * NullPointerException.
	 */
	static Activity activity = null;

	public static final String GetDeviceModel() {
		String s = Build.MODEL;
		// The model string "sdk" is mapped to a fixed label; any other model, e.g. a real device
		// name, is returned unchanged.
		return s.equals("sdk") ? "Android Simulator" : s;
	}

	public static final Activity getActivity() {
		return activity;
	}

	public static final InputStream openAsset(final String name) {
		String adjustedName;
		
		// Asset paths are relative to the asset root, so one leading slash is dropped: "/UI.zip"
		// opens "UI.zip". An empty name throws StringIndexOutOfBoundsException.
		if (name.charAt(0)=='/')
			adjustedName = name.substring(1);
		else
			adjustedName = name;

		InputStream result = null;
		try {
			result = activity.getAssets().open(adjustedName, AssetManager.ACCESS_RANDOM);
		} catch (final IOException e) {
		}

		// Null when the asset is missing or fails to open, since the IOException is swallowed;
		// callers must check.
		return result;
	}

	public static final void setActivity(final Activity activity) {
		AWTools.activity = activity;
	}

	// Copies an asset into the files directory unless a copy at least as new as packageDate exists.
	private static void copyAssetIfNewer(final String file, final long packageDate) {
		final File newFile = new File(activity.getFilesDir().toString() + File.separator + file);
		// Copies are stamped with packageDate, so a copy stamped T with a package still at T is
		// skipped, while a reinstall giving T' > T copies again.
		if (!newFile.exists() || newFile.lastModified() < packageDate) {
			InputStream assetStream = openAsset(file);
			if (assetStream != null) {
				DataInputStream in = new DataInputStream(assetStream);
				boolean complete = false;
				DataOutputStream out = null;
				try {
					newFile.createNewFile();
					FileOutputStream fileStream = new FileOutputStream(newFile);
					out = new DataOutputStream(fileStream);
					// Reads in chunks of at most 4096 bytes until the end of the asset.
					while (!complete) {
						byte[] buffer = new byte[4096];
						int len = in.read(buffer);
						if (len > 0) {
							out.write(buffer, 0, len);
						} else {
							complete = true;
						}
					}
					try {
						fileStream.getFD().sync();
					} catch (final IOException e) {

					}
					out.close();
					newFile.setLastModified(packageDate);
				} catch (final IOException e) {
					e.printStackTrace();
				}
				try {
					in.close();
					if (out != null) {
						out.close();
					}
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// Copies the UI assets and those for the matching screen size; returns whether any were found.
	public static boolean loadScreenAssets() {
		boolean success = false;
		final DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int minScreenSize;
		// Uses the shorter side regardless of orientation: 480x800 and 800x480 both give 480.
		if (dm.widthPixels < dm.heightPixels) {
			minScreenSize = dm.widthPixels;
		} else {
			minScreenSize = dm.heightPixels;
		}
		if (minScreenSize < 240) {
			//Can't handle tiny screens yet.

		} else {
			// Buckets the shorter side: 240–319 gives 240, 320–479 gives 320, and 480 and above
			// keep 480.
			int targetScreenSize = 480;
			if (minScreenSize < 320) {
				targetScreenSize = 240;
			} else if (minScreenSize < 480) {
				targetScreenSize = 320;

			}
			try {

				final long packageDate = new File(activity.getPackageCodePath()).lastModified();
				final String[] assets = activity.getAssets().list("");
				for (int i = 0; i < assets.length; i++) {
					final String file = assets[i];
					// Plain substring match: with target 320, "UI_main.zip" and "font320.pdb" both
					// qualify, but only names ending in .pdb or .zip are copied.
					if (file.contains("UI") || file.contains(Integer.toString(targetScreenSize))) {
						if (file.endsWith(".pdb") || file.endsWith(".zip")) {
							copyAssetIfNewer(file, packageDate);
							// Set for each matching asset even when the copy was skipped as up to
							// date or failed inside copyAssetIfNewer.
							success = true;
						}
					}
				}
			} catch (final IOException e) {

			}
		}
		return success;
	}

	/**
	 * Copies every .pdb and .zip asset, with the same newer-than-package check, regardless of
	 * screen size; a listing failure is ignored.
	 */
	public static void copyDataAssets() {
		try {
			final long packageDate = new File(activity.getPackageCodePath()).lastModified();
			final String[] assets = activity.getAssets().list("");
			for (int i = 0; i < assets.length; i++) {
				final String file = assets[i];
				if (file.endsWith(".pdb") || file.endsWith(".zip")) {
					copyAssetIfNewer(file, packageDate);
				}
			}
		} catch (final IOException e) {

		}
	}

	public static void enableOpenFeint(final String game, final String key, final String secret, final String gameName) {
		// The work is posted to the UI thread, so this returns before the Runnable runs.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				final c settings = new c(game, key, secret, gameName);

				g.a(AWTools.getActivity(), settings, new OpenFeintLoginHandler());

				final g openFeint = g.a();
				if (openFeint != null) {
					openFeint.n();
				}

				// Passes a SilentNotificationHandler, whose static flag
				// setSilentOFNotificationMode toggles.
				com.a.a.c.a.a(new SilentNotificationHandler());
			}

		});
	}

	//Launches an alert dialog with only an OK button that calls finish.
	public static int errorAlert(final String message) {
		// The dialog runs on its own thread and Looper until OK, so the caller returns 0 at once. It
		// cannot be cancelled, and OK finishes the activity.
		Thread thr = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				final AlertDialog.Builder b = new AlertDialog.Builder(AWTools.getActivity()).setMessage(message).setCancelable(
						false).setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						getActivity().finish();
						Looper.myLooper().quitSafely();
					}
				});
				b.show();
				Looper.loop();
			}
		});
		thr.start();
		return 0;
	}

	public static final String getDeviceUniqueID() {
		final String str = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID can be null, so the same fixed label as GetDeviceModel's emulator case is
		// returned instead.
		return str == null ? "Android Simulator" : str;
	}

	public static boolean isOFAchievementUnlocked(final String achievementId) {

		return false;

	}

	public static void launchBrowserURL(final String urlString) {
		final Uri uri = Uri.parse(urlString);
		// If no installed app handles the URI, startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public static void launchOFDashboard() {
		final g of = g.a();
		// When p() is false, the two offline-notification strings are fetched by resource name and
		// passed to d.a; otherwise the Dashboard activity is started through of.a.
		if (!of.p()) {
			final Resources resources = of.l().getResources();
			final String message = resources.getString(g.a("@string/of_offline_notification"));
			final String message_line2 = resources.getString(g.a("@string/of_offline_notification_line2"));
			d.a(message, message_line2, com.a.a.c.a.a_2.Foreground, com.a.a.c.a.c.NetworkOffline);
		} else {
			of.m().a();
			of.a(new Intent(of.k(), Dashboard.class));
		}
	}

	/**
	 * Shows a non-cancellable dialog on its own Looper thread and returns 0 before the user
	 * responds; unlike errorAlert, OK only ends the loop and leaves the activity open.
	 */
	public static int messageAlert(final String message) {
		Thread thr = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				final AlertDialog.Builder b = new AlertDialog.Builder(AWTools.getActivity()).setMessage(message).setCancelable(
						false).setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						Looper.myLooper().quitSafely();
					}
				});
				b.show();
				Looper.loop();
			}
		});
		thr.start();
		return 0;
	}

	public static void setSilentOFNotificationMode(final boolean beSilent) {
		// The flag is static, so it applies to every SilentNotificationHandler, including the one
		// passed in enableOpenFeint.
		SilentNotificationHandler.setSilenced(beSilent);
	}

	public static void submitOFHighScore(final String leaderboardId, final long score) {

	}

	public static void unlockOFAchievement(final String achievementId) {

		if (AWTools.traceEnabled) {
			Log.i("AWTRACE_INFO", "unlockOFAchievement " + achievementId);
		}

		final com.a.a.d.a award = new com.a.a.d.a(achievementId);

		award.a(new com.a.a.d.a.a_2() {
		});
	}
}
