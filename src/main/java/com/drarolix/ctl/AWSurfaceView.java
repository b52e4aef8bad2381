package com.drarolix.ctl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Vector;

/**
 * Queues touch events here before forwarding them on to the
 * OpenGL thread via native code.
 * 
 * Also it is necessary to translate raw keycodes appropriately.
 * 
 */

public final class AWSurfaceView extends GLSurfaceView {
	private AWRenderer renderer;
	
	/**
	 * Holds copies from MotionEvent.obtain. It is guarded by its own monitor and drained on the GL
	 * thread.
	 */
	private Vector eventQueue;

		
	public AWSurfaceView(Context context) {
		super(context);
		
		eventQueue = new Vector();
		setDebugFlags(DEBUG_CHECK_GL_ERROR|DEBUG_LOG_GL_CALLS);
		
		// Make the renderer for OpenGL
		// where we can put NDK C entry points
		setEGLConfigChooser(5,6,5,0,8,0);
		renderer = new AWRenderer(this);
		setRenderer(renderer);
		
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
	
	public final void flushTouchEvents() {
		synchronized (eventQueue) {
			int num=eventQueue.size();
			for (int i=0;i<num;i++) {
				Object object = eventQueue.elementAt(i);
				if (object instanceof MotionEvent)
				{
					MotionEvent p = (MotionEvent) object;
					// Any action other than down or move, such as up or cancel, is sent as 0.
					int code = 0;
					if (p.getAction() == MotionEvent.ACTION_DOWN)
					{
						code = 1;
					}
					else if (p.getAction() == MotionEvent.ACTION_MOVE)
					{
						// For our purposes we can just treat all moves as "DRAG"
						code = 2;
					}
					
					// Coordinates are truncated to whole pixels.
					AWNDKLib.onTouchEvent(code,(int)p.getX(),(int)p.getY());
					// Releases the copy obtained in onTouchEvent.
					p.recycle();
				}
			}
			eventQueue.clear();
		}
	}

	
	public final boolean onTouchEvent(MotionEvent e) {
		// Consecutive moves are merged into the last queued event
		synchronized (eventQueue) {
			if (!eventQueue.isEmpty()) {
				
				// A burst of moves between flushes reaches native code as one drag at the latest
				// position.
				Object object = eventQueue.lastElement();
				if (object instanceof MotionEvent &&
						((MotionEvent)object).getAction() == MotionEvent.ACTION_MOVE &&
						e.getAction() == MotionEvent.ACTION_MOVE) {
					((MotionEvent)object).setLocation(e.getX(),e.getY());
					return true;
				}
			}
			// A copy is queued because the framework may reuse e after this returns.
			eventQueue.add(MotionEvent.obtain(e));
			return true;
		}
	}
	
	public final boolean onKeyDown(final int keyCode, final KeyEvent e) {
		boolean result = true;
		
		switch (keyCode)
		{
		// System keys keep default handling and return what the superclass returns.
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_ENDCALL:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_CAMERA:
			result = super.onKeyDown(keyCode, e);
			break;
			
		default:
			// Falls back to the key's display label. The mappings below give BACK 27, DEL 8,
			// DPAD_CENTER 13 and DPAD_UP 0xFF42.
			char key = e.getDisplayLabel();
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_BACK: key = 27; break;
			case KeyEvent.KEYCODE_MENU: key = 261; break;
			case KeyEvent.KEYCODE_DPAD_UP: key = 0xFF00+66; break;
			case KeyEvent.KEYCODE_DPAD_DOWN: key = 0xFF00+67; break;
			case KeyEvent.KEYCODE_DPAD_LEFT: key = 0xFF00+68; break;
			case KeyEvent.KEYCODE_DPAD_RIGHT: key = 0xFF00+69; break;
			case KeyEvent.KEYCODE_DEL: key = 8; break;
			case KeyEvent.KEYCODE_DPAD_CENTER: key = 13; break;
			}
	
			final char charCode = key;
			// Forward to OpenGL thread
			queueEvent( new Runnable() {
				public void run() {
					AWNDKLib.onKeyEvent(charCode);
				}
			});
		}
		
		return result;
	}


	public final boolean onKeyUp(final int keyCode, final KeyEvent e) {
		boolean result = false;

		switch (keyCode)
		{
		// Key-up for back and menu is consumed, so the framework's own key-up handling is skipped
		// for them.
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_MENU:
			result = true;
			break;
		}
		
		return result || super.onKeyUp(keyCode, e);
	}


}
