/*
 * Hosts the full-screen activity that owns the GL surface view, the audio device and a Timer that
 * drives the native code. onCreate builds those objects. onResume and onPause report power changes
 * to the native side and start or cancel the timer through setTimer. The flags appStarted,
 * startPending, renderRequested and finishing are shared with the renderer and the timer task,
 * which read and write them from other threads.
 */
package com.drarolix.ctl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.drarolix.aurora.AuAndroidAudioDevice;
import com.drarolix.ctl.util.AWTools;

import java.util.Timer;

public class AWApplication extends AWApplicationActivity {
	protected Timer timer;
	protected int timerInterval = 5;
	protected boolean paused;
	public AuAndroidAudioDevice audioDevice;
	AWSurfaceView surfaceView;
	boolean renderRequested = false;
	boolean startPending = false;
	boolean appStarted = false;
	public boolean finishing;

	/**
	 * setTimer(0) cancels the timer and stores 0. Any other value schedules an AWTimerTask every
	 * time*10 ms, so 5 gives 50 ms. It does so only if the period changed or no timer exists, and
	 * only while the activity is neither finishing nor paused. timerInterval is stored even when
	 * scheduling is skipped.
	 */
	private void setTimer(int time)
	{
		if (time == 0)
		{
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			timerInterval = 0;
		}
		else
		{
			if (time != timerInterval || timer == null) {
				if (!finishing && !paused)
				{
					if (timer != null) timer.cancel();
					
					timer = new Timer();
					timer.scheduleAtFixedRate(new AWTimerTask(this,surfaceView), time * 10, time * 10);
				}
			}
			timerInterval = time;
		}
	}

	
	protected void onDestroy()
	{
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// This is skipped once finishing is set, because the timer task queues onStop itself when
		// it sets that flag.
		if (!finishing)
		{
			surfaceView.queueEvent(
					new Runnable() {
						public void run() {
							AWNDKLib.onStop();
						}
					});
		}
		this.finish();
	}
	
    protected void onResume()
	{
        super.onResume();
		if (surfaceView != null)
		{
			surfaceView.onResume();
		}
		AWNDKLib.onPowerEvent(true);
		paused = false;
		setTimer(5);
	}
	
    protected void onPause()
	{
        super.onPause();
		AWNDKLib.onPowerEvent(false);
		paused = true;
		setTimer(0);
		if (surfaceView != null) surfaceView.onPause();
    }

	@Override
    protected Dialog onCreateDialog(int id)
	{
        switch (id)
		{
            // Ids 2 and 3 build licensing alerts, and any other id returns null. Id 3 cannot be
            // cancelled: its buttons either open the store page for this package and finish, or
            // just finish.
            case 2: return new AlertDialog.Builder(this)
					.setTitle("Application not licensed")
					.setMessage("Unable to connect to licensing server, please check you have network connection.  You can still play anyway :)")
					.setNeutralButton("Continue", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					})
					.create();
            case 3: return new AlertDialog.Builder(this)
					.setTitle("Application not licensed")
					.setMessage("This application is not licensed. Please purchase it from Android Market.")
					.setPositiveButton("Android Market", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							Intent it = new Intent(Intent.ACTION_VIEW, 
											       Uri.parse("http://market.android.com/details?id="+AWApplication.this.getPackageName()));
							AWApplication.this.startActivity(it);
							AWApplication.this.finish();
						}
					})
					.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							AWApplication.this.finish();
						}
					})
					.setCancelable(false)
					.create();
		}
		
        return null;
	}

	public static void staticSetTimer(int time) {
		((AWApplication)AWTools.getActivity()).setTimer(time);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		// Full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The activity is registered before the rest of onCreate so that AWTools, and the other
		// classes that call AWTools.getActivity, can reach it.
		AWTools.setActivity(this);
		super.onCreate(savedInstanceState);
		
		if (!AWTools.loadScreenAssets())
		{
			AWTools.copyDataAssets();
		}
		if (audioDevice == null)
			audioDevice = new AuAndroidAudioDevice();

		if (surfaceView == null)
			surfaceView = new AWSurfaceView(getApplication());
		
		setContentView(surfaceView);
		getWindow().setBackgroundDrawable(null);
	}

	public static int onError(int error)
	{
		// A negative code shows a fatal error alert and any other code a plain message alert. The
		// method returns 1 in both cases.
		boolean isFatal = error < 0;
		if (isFatal)
		{
			AWTools.errorAlert(AWTools.getActivity().getApplicationInfo().loadLabel(AWTools.getActivity().getPackageManager())+" suffered an internal error and must quit.\nIf this problem persists please contact our support team, reporting error code "+error+".");
		}
		else
		{
			AWTools.messageAlert(AWTools.getActivity().getApplicationInfo().loadLabel(AWTools.getActivity().getPackageManager())+" suffered an internal error.\nIf this problem persists please contact our support team, reporting error code "+error+".");
		}

		return 1;
	}

}
