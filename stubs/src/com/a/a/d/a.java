// Stand-in for the OpenFeint sign-in and social service, not rebuilt here: an achievement.
package com.a.a.d;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class a {
	/** Told how an unlock ended; the stand-in's unlocks always succeed and tell it nothing. */
	public abstract static class a_2 {
	}

	public static final Set<String> unlocked = ConcurrentHashMap.newKeySet();

	final String id;

	public a(final String id) {
		this.id = id;
	}

	public void a(final a_2 callback) {
		unlocked.add(id);
	}
}
