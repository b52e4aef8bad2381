/*
 * Returns false for every notification request while the static silenced flag is set, otherwise
 * defers to the inherited handling.
 */
package com.drarolix.ctl.util;

final public class SilentNotificationHandler extends com.a.a.c.a.b {

	private static boolean silenced = false;

	static public void setSilenced(final boolean silenced) {
		SilentNotificationHandler.silenced = silenced;
	}

	@Override
	public final boolean a(final com.a.a.c.a notificationRequest) {
		if (silenced) {
			return false;
		} else {
			return super.a(notificationRequest);
		}
	}
}
