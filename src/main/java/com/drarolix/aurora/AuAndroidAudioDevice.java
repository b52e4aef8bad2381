/*
 * Streams 16-bit PCM to an AudioTrack, with the samples produced by the native audioFunc running
 * on its own thread. The constructor publishes the instance in g_device. start creates the track,
 * enable plays or pauses it and spawns the thread only once, and write pushes the shared static
 * buffer to the track. stop halts the track, makes write return early, waits for the thread, and
 * then drops the track and the thread.
 */
package com.drarolix.aurora;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public final class AuAndroidAudioDevice {
	public static AuAndroidAudioDevice g_device = null;
	public static short[] buffer;
	public int sampleRate;
	public int channels;

	public AudioTrack audioTrack;
	boolean playing = false;
	Thread audioThread = null;
	boolean m_stopRequested = false;
	
	public AuAndroidAudioDevice() {
		g_device = this;
	}
	
	public final void start(final int sr, final int ch) {    
        sampleRate = sr;
        channels = ch;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		int minSize=0;
		int channelConfig = (ch == 2) ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
        minSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // The buffer is a fixed 2048 shorts whatever minSize or the channel count is, and each
        // write call sends all of it.
        buffer = new short[2048];
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, minSize, AudioTrack.MODE_STREAM);    }

    public final void write() {
    	if (m_stopRequested || audioTrack == null || audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
    		return;

    	synchronized (this) {    	    	
	    	if (audioTrack != null) {
	    		audioTrack.write(buffer, 0, buffer.length);
	    	}
    	}
    }
           
    public final void enable(boolean b) {
    	if (b && !playing) {
    		audioTrack.play();
    		if (audioThread == null) {
    			audioThread = new Thread(new Runnable() {
    				public final void run() {
    					audioFunc(buffer);
    				}
    			}, "AuroraThread");
    			audioThread.start();
    		}
    	} else if (!b && playing) {
    		audioTrack.pause();
    	}
    	// playing mirrors the track's real state after the call, so a play() that did not take
    	// effect leaves it false and a later enable(true) tries again.
    	playing = (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
    }
    
    public final void stop() {
    	synchronized (this) {
	    	audioTrack.stop();
	    	// Once set, write() returns before taking the lock. join then waits, outside the lock so
	    	// that a write() already past that check can finish, for audioFunc to return, and an
	    	// interrupt during the wait is ignored.
	    	m_stopRequested = true;
    	}
			try {
				audioThread.join();
			} catch (InterruptedException e) {
			}
    	synchronized (this) {
	        audioTrack = null;
	        audioThread = null;
    	}
    }    
    
    public final native void audioFunc(short[] buffer);
}
