package hc.j2me;

import hc.core.Context;
import hc.core.util.Message;
import hc.j2me.screen.DeviceFeature;

public class J2MEContext extends Context {
	public void exit() {
		// The connection is closed before the program is destroyed.
		close();
		Main.exit();
	}

	/**
	 * Sound is on where the phone can play tones and the settings enable it.
	 */
	public boolean isSoundEnabled() {
		// AppManager.config must already be loaded; it is read on every call.
		return DeviceFeature.isSupported() && AppManager.config.soundEnabled;
	}

	public void dispatch(final Message msg) {
		MessageDispatcher.dispatch(msg);
	}
}
