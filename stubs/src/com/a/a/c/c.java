// Stand-in for the OpenFeint sign-in and social service, not rebuilt here: its settings. The stand-in
// signs in with no server, so it keeps none of them.
package com.a.a.c;

public class c {
	public c(final String game, final String key, final String secret, final String gameName) {
	}
}
