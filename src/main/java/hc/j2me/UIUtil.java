package hc.j2me;

import hc.j2me.ui.DisplayManager;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

public class UIUtil {
	/**
	 * Built while the class loads, which reads AppManager's text table.
	 */
	public static final Command backCommand = new Command(getText("m02"), Command.BACK, 1);

	/**
	 * The text table is held by AppManager.
	 */
	public static String getText(final String id) {
		return AppManager.getText(id);
	}

	/**
	 * Key feedback sounds only when it is on in the settings.
	 */
	public static void feedbackOk() {
		feedback(AlertType.CONFIRMATION);
	}

	public static void feedbackFail() {
		feedback(AlertType.ERROR);
	}

	private static void feedback(final AlertType type) {
		// Needs loaded settings; config is null until AppManager.loadConfig runs.
		if (AppManager.config.keyFeedbackEnabled) {
			// Only the alert type's sound plays; no alert is shown.
			type.playSound(Display.getDisplay(DisplayManager.getMidlet()));
		}
	}
}
