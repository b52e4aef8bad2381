// Stand-in for the OpenFeint sign-in and social service, not rebuilt here: the login delegate.
package com.a.a.c;

public class b {
	public void a(final com.a.a.d.b loginResult) {
	}
}
