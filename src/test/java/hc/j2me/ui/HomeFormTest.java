/*
 * Checks that a restart shows the saved address with an empty password, and that the settings form
 * applies zoom, key feedback and port on OK and keeps them across restarts. It also checks that
 * Cancel saves nothing, and that OK with an empty port keeps the form open and saves nothing.
 */
package hc.j2me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import hc.core.CacheManager;
import hc.j2me.AppManager;

import org.junit.Test;

public class HomeFormTest {
	private static SettingsForm openSettings() {
		// Fires the settings command through the display's command listener, as a menu press
		// would, and returns the form then shown.
		DisplayManager.commandListener.commandAction(AppManager.settingsCommand, DisplayManager.getCurrent());
		return (SettingsForm) DisplayManager.getCurrent();
	}

	@Test
	public void startShowsHomeFormWithSavedAddress() throws Exception {
		Host.start();
		AppManager.config.address = "phone.test";
		AppManager.saveConfig(AppManager.config);
		final HomeForm home = Host.restart();
		assertEquals("phone.test", home.addressField.getString());
		assertEquals("", home.passwordField.getString());
	}

	@Test
	public void settingsAreSavedAndShownAtTheNextStart() throws Exception {
		final HomeForm home = Host.restart();
		SettingsForm settings = openSettings();
		settings.zoomGroup.setSelectedIndex(4, true);
		settings.keyFeedbackGroup.setSelectedIndex(0, true);
		settings.portField.setString("9100");
		settings.commandAction(AppManager.okCommand, settings);
		// OK returns to the same home form instance and applies the port and zoom at once, before
		// any restart.
		assertSame(home, DisplayManager.getCurrent());
		assertEquals(9100, CacheManager.getPort());
		assertEquals(7, CacheManager.getZoom());

		// Each restart runs startApp again, so values checked after it come back from the saved
		// config.
		Host.restart();
		assertEquals(9100, CacheManager.getPort());
		settings = openSettings();
		assertEquals(4, settings.zoomGroup.getSelectedIndex());
		assertTrue(settings.keyFeedbackGroup.isSelected(0));
		assertEquals("9100", settings.portField.getString());

		// Cancel changes nothing.
		settings.portField.setString("9200");
		settings.commandAction(AppManager.cancelCommand, settings);
		Host.restart();
		assertEquals(9100, CacheManager.getPort());
	}

	@Test
	public void anEmptyPortLeavesTheSettings() throws Exception {
		Host.restart();
		final int port = AppManager.config.port, zoom = AppManager.config.zoom;
		final SettingsForm settings = openSettings();
		// Whichever zoom is picked, the checks after restart expect the old zoom, so an empty port
		// must drop the whole OK, not only the port.
		settings.zoomGroup.setSelectedIndex(zoom == 3 ? 1 : 0, true);
		settings.portField.setString("");
		settings.commandAction(AppManager.okCommand, settings);
		assertSame(settings, DisplayManager.getCurrent());
		Host.restart();
		assertEquals(port, AppManager.config.port);
		assertEquals(zoom, AppManager.config.zoom);
	}
}
