/*
 * GL renderer that connects surface events to the native library. When a new size is stored,
 * native init is queued and startPending is set so that the timer task later starts the app.
 * eglSwapBuffers flags a render request through the most recently created renderer, and
 * onDrawFrame paints unless the app is finishing.
 */
package com.drarolix.ctl;

import android.opengl.GLSurfaceView;

import com.drarolix.ctl.util.AWTools;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AWRenderer implements GLSurfaceView.Renderer {
	AWSurfaceView surfaceView;
	static AWRenderer current;
	int viewWidth=0;
	int viewHeight=0;

	public AWRenderer(AWSurfaceView view) {
		surfaceView = view;
		current = this;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}


	public void onSurfaceChanged(GL10 gl, int width, int height) {

		// Same size after a restart: only re-initialise GL, otherwise re-init the native side
		if (((AWApplication)AWTools.getActivity()).appStarted && width == viewWidth && height == viewHeight)
		{
			AWNDKLib.glInit();
		}
		else
		{
			((AWApplication)AWTools.getActivity()).appStarted = false;

			viewWidth = width;
			viewHeight = height;
			surfaceView.queueEvent( new Runnable() {
				public void run() {
					AWNDKLib.init(viewWidth, viewHeight);
				}
			});
			((AWApplication)AWTools.getActivity()).startPending = true;
		}
	}
	
	
	public static void eglSwapBuffers()
	{
		((AWApplication)AWTools.getActivity()).renderRequested = true;
		current.surfaceView.requestRender();
	}
	
	public void onDrawFrame(GL10 gl) {
		if (!((AWApplication)AWTools.getActivity()).finishing)
		{
			// Taking the view's lock keeps painting from overlapping the timer task's touch flush
			// and runTimer block, which holds the same lock.
			synchronized (surfaceView) {
				AWNDKLib.onPaint();
				((AWApplication)AWTools.getActivity()).renderRequested = false;
			}
		}
	}
 }
