/*
 * Activity entry point: a static block loads the native JNI library when the class initialises,
 * then onCreate runs the base setup and calls StartupHook.initialize.
 */
package com.drarolix.AwCs;

import android.os.Bundle;

import com.startup.module.init.StartupHook;
import com.drarolix.ctl.AWApplication;

public class NDKMain extends AWApplication
{	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        StartupHook.initialize();
    }
	
    static {
        System.loadLibrary("AWCasinoGames-jni");
    }
}
