/*
 * Timer callback that moves work onto the GL thread through queueEvent. Before the app has
 * started, a tick with startPending set queues startApp. After that, each tick queues a job that
 * flushes touch events and runs the native timer under the surface view's lock.
 */
package com.drarolix.ctl;

import com.drarolix.ctl.util.AWTools;

import java.util.TimerTask;

final class AWTimerTask extends TimerTask
{
	AWApplication app;
	AWSurfaceView surfaceView;
	
	public AWTimerTask(AWApplication a, AWSurfaceView view) {
		app = a;
		surfaceView = view;
	}

    public final void run() {
    	Thread.currentThread().setName("AWTimeTask Thread");

    	if (app.finishing) return;

    	if (app.appStarted)	
		{
			try {
				if (surfaceView != null) {
				surfaceView.queueEvent( new Runnable() {
						public void run() {
							synchronized(surfaceView) {
								if (!app.finishing) {
									surfaceView.flushTouchEvents();	
									int result = AWNDKLib.runTimer();
									// A result of -11 sets finishing, queues onStop and closes the
									// activity. Checking finishing again here stops a later tick
									// from queueing the shutdown a second time.
									if (result == -11 && !app.finishing)
									{
										app.finishing=true;
										surfaceView.queueEvent(
												new Runnable() {
													public void run() {
														AWNDKLib.onStop();
													}
												});
										app.finish();
									}
								}
							}
						}
					});
				}
	        }
			catch (Exception e) {e.printStackTrace();
			if (app != null) app.finish();
			cancel();
        }
	}
	else if (app.startPending && surfaceView != null)
	{
		surfaceView.queueEvent( new Runnable() {
			public void run() {
				// Auto start the application
				int result = AWNDKLib.startApp();
								
				boolean isFatal = result < 0;
				if (isFatal)
				{
					// -15 gets its own expiry alert and other negative results go through
					// AWApplication.onError; appStarted stays false in both cases.
					if (result == -15)
						AWTools.errorAlert("This application is beta and has now expired");
					else
						AWApplication.onError(result);
				}
				else
				{
					app.appStarted = true;
				}
			}
		});
				
		// The flag is cleared on the timer thread right after queueing, so later ticks do not
		// queue startApp again before it runs.
		app.startPending = false;
	}
}
}
