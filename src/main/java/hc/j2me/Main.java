package hc.j2me;

import hc.core.CacheManager;
import hc.j2me.ui.DisplayManager;
import hc.j2me.ui.HomeForm;

import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {
	/**
	 * Runs once; a resume after pauseApp finds the program already started.
	 */
	protected void startApp() {
		// Setup runs only when acquire returns true.
		if (DisplayManager.acquire()) {
			DisplayManager.setMidlet(this);
			AppManager.loadConfig();
			// Copied before the login screen comes up; StartupThread reads port and zoom from
			// CacheManager.
			CacheManager.setPort(AppManager.config.port);
			CacheManager.setZoom(AppManager.config.zoom);

			final HomeForm homeForm = new HomeForm();
			// MicroEmulator lets no StringItem button take focus, so the Login and Exit buttons'
			// commands stand on the form too.
			homeForm.addCommand(AppManager.okCommand);
			homeForm.addCommand(AppManager.cancelCommand);
			homeForm.addCommand(AppManager.settingsCommand);
			// The shared listener opens settings and passes other commands to the form when it is
			// an ItemCommandListener.
			homeForm.setCommandListener(DisplayManager.commandListener);
			DisplayManager.show(homeForm);
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(final boolean unconditional) {
	}

	public static void exit() {
		// Needs startApp to have called setMidlet first.
		DisplayManager.getMidlet().notifyDestroyed();
	}
}
