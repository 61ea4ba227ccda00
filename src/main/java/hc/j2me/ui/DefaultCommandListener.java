package hc.j2me.ui;

import hc.j2me.AppManager;
import hc.j2me.UIUtil;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.ItemCommandListener;

/**
 * Settings opens the settings form; Back returns to the screen before; any other command goes
 * to the screen's item command listener.
 */
class DefaultCommandListener implements CommandListener {
	public void commandAction(final Command c, final Displayable d) {
		// Commands are compared by identity, so only the shared Command objects match.
		if (c == AppManager.settingsCommand) {
			DisplayManager.show(new SettingsForm(AppManager.getText("m01")));
		} else if (c == UIUtil.backCommand) {
			DisplayManager.goBack();
		} else if (d instanceof ItemCommandListener) {
			// A button's command that also stands on the screen.
			((ItemCommandListener) d).commandAction(c, null);
		}
	}
}
