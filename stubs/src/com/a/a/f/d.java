// Stand-in for the OpenFeint sign-in and social service, not rebuilt here: its notices.
package com.a.a.f;

import android.app.Activity;
import android.widget.Toast;

import com.a.a.e.g;

public class d {
	/** Shows a notice as a Toast on the UI thread, unless the notification delegate declines it. */
	public static void a(final String text, final String line2, final com.a.a.c.a.a_2 kind, final com.a.a.c.a.c category) {
		final com.a.a.c.a notification = new com.a.a.c.a(text + "\n" + line2);
		if (com.a.a.c.a.delegate.a(notification)) {
			final Activity activity = g.a().l();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, notification.text, Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
