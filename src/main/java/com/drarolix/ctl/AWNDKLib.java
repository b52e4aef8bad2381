/*
 * Declares the native entry points called from the UI, GL and timer threads. It also has two
 * static helpers that return the absolute paths of the registered activity's files and cache
 * directories.
 */
package com.drarolix.ctl;

import com.drarolix.ctl.util.AWTools;

public class AWNDKLib
{
	public static native void glInit();
	public static native void init(int w, int h);
    public static native void onKeyEvent(char c);
    public static native void onTouchEvent(int type, int x, int y);
    public static native int runTimer();
    public static native void onPaint();
    public static native void onStop();
    public static native int startApp();
    public static native void onPowerEvent(boolean b);
    public static native void AppOnOFLogin();
    
    public static String getDataPath() {
    	return AWTools.getActivity().getFilesDir().getAbsolutePath();
    }

    public static String getCachePath() {
    	return AWTools.getActivity().getCacheDir().getAbsolutePath();
    }
}
