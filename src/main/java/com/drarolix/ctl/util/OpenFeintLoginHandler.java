/*
 * Runs the inherited handling for a login result, then notifies AWNDKLib.
 */
package com.drarolix.ctl.util;

import com.drarolix.ctl.AWNDKLib;

public class OpenFeintLoginHandler extends com.a.a.c.b {

	@Override
	public final void a(final com.a.a.d.b loginResult) {
		super.a(loginResult);
		AWNDKLib.AppOnOFLogin();
	}
}
