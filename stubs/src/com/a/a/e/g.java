// Stand-in for the OpenFeint sign-in and social service, not rebuilt here: the service itself.
package com.a.a.e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class g {
	/** The service's dashboard session; the stand-in keeps none. */
	public static class e {
		public void a() {
		}
	}

	static g instance;
	final Activity activity;
	final com.a.a.c.b loginDelegate;
	boolean signedIn;

	g(final Activity activity, final com.a.a.c.b loginDelegate) {
		this.activity = activity;
		this.loginDelegate = loginDelegate;
	}

	public static void a(final Activity activity, final com.a.a.c.c settings, final com.a.a.c.b loginDelegate) {
		instance = new g(activity, loginDelegate);
	}

	public static g a() {
		return instance;
	}

	/** The id of a resource named as "@type/name" in the app's package. */
	public static int a(final String name) {
		return instance.activity.getResources().getIdentifier(name.substring(1), null, instance.activity.getPackageName());
	}

	/** Signs the player in while the device is online, and tells the login delegate. */
	public void n() {
		final NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		signedIn = network != null && network.isConnected();
		if (signedIn) {
			loginDelegate.a(new com.a.a.d.b());
		}
	}

	public boolean p() {
		return signedIn;
	}

	public Context k() {
		return activity;
	}

	public Activity l() {
		return activity;
	}

	public e m() {
		return new e();
	}

	public void a(final Intent intent) {
		activity.startActivity(intent);
	}
}
