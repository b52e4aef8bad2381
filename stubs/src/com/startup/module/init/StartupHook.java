// Stand-in for outside start-up code that NDKMain calls and this project does not hold: it does nothing.
package com.startup.module.init;

public class StartupHook {
	public static void initialize() {
	}
}
