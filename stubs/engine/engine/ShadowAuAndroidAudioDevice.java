// Stand-in for the native game engine's audio thread, which is not rebuilt here: a Robolectric shadow of
// AuAndroidAudioDevice.audioFunc that mixes a plain tone into the buffer and hands it to write() until
// the device's stop is requested.
package engine;

import com.drarolix.aurora.AuAndroidAudioDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(AuAndroidAudioDevice.class)
public class ShadowAuAndroidAudioDevice {
	@RealObject
	AuAndroidAudioDevice device;

	@Implementation
	protected void audioFunc(short[] buffer) {
		for (int n = 0; !(Boolean) ReflectionHelpers.getField(device, "m_stopRequested"); n++) {
			for (int i = 0; i < buffer.length; i++) {
				buffer[i] = (short) ((n * buffer.length + i) * 64);
			}
			device.write();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
