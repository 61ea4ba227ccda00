package hc.j2me.screen;

public class DeviceFeature {
	/**
	 * True where the phone has the Mobile Media API, which plays tones.
	 */
	public static boolean isSupported() {
		try {
			Class.forName("javax.microedition.media.Manager");
			return true;
		} catch (final Throwable ex) {
			return false;
		}
	}
}
