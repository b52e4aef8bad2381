// Stand-in for the OpenFeint sign-in and social service, not rebuilt here: a notification.
package com.a.a.c;

public class a {
	public enum a_2 { Foreground }

	public enum c { NetworkOffline }

	/** Decides whether a notification shows; this base lets every one show. */
	public static class b {
		public boolean a(final a notification) {
			return true;
		}
	}

	public static b delegate = new b();

	public static void a(final b notificationDelegate) {
		delegate = notificationDelegate;
	}

	public final String text;

	public a(final String text) {
		this.text = text;
	}
}
