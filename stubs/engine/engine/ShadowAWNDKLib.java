// Stand-in for the native game engine (the library that NDKMain loads), not rebuilt here: Robolectric
// shadows of AWNDKLib's natives. It records what the engine is told; startApp and runTimer answer 0 unless
// a test sets another code.
package engine;

import com.drarolix.ctl.AWNDKLib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AWNDKLib.class)
public class ShadowAWNDKLib {
	public static final List<String> told = new CopyOnWriteArrayList<>();
	public static volatile int startResult;
	public static volatile int timerResult;

	@Implementation
	protected static void glInit() {
		told.add("glInit");
	}

	@Implementation
	protected static void init(int w, int h) {
		told.add("init " + w + "x" + h);
	}

	@Implementation
	protected static void onKeyEvent(char c) {
		told.add("key " + (int) c);
	}

	@Implementation
	protected static void onTouchEvent(int type, int x, int y) {
		told.add("touch " + type + " " + x + " " + y);
	}

	@Implementation
	protected static int runTimer() {
		told.add("runTimer");
		return timerResult;
	}

	@Implementation
	protected static void onPaint() {
		told.add("paint");
	}

	@Implementation
	protected static void onStop() {
		told.add("stop");
	}

	@Implementation
	protected static int startApp() {
		told.add("startApp");
		return startResult;
	}

	@Implementation
	protected static void onPowerEvent(boolean b) {
		told.add("power " + b);
	}

	@Implementation
	protected static void AppOnOFLogin() {
		told.add("login");
	}
}
