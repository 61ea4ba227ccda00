/*
 * Handles events of type 50, which carry the text of the next screen, and ends the loading screen
 * that registered this handler. The text "N_Cvs" clears the history and loads the home screen
 * through SpriteStrip. Any other text is parsed as ScreenData, and its type selects an
 * ImageGridCanvas ("menu") or a UrlForm ("form"). Every path then stops the owner's repaint loop.
 */
package hc.j2me.ui;

import hc.core.EventHandler;
import hc.core.LogConfig;
import hc.core.StringUtil;
import hc.core.util.LogManager;
import hc.j2me.AppManager;
import hc.j2me.item.ImageGridCanvas;
import hc.j2me.item.UrlForm;
import hc.j2me.screen.ScreenData;

import javax.microedition.lcdui.Displayable;

/**
 * 显示窗体
 */
class WindowHandler extends EventHandler {

	private final LoadingCanvas owner;

	boolean firstWindow;

	WindowHandler(final LoadingCanvas owner) {
		this.owner = owner;
		firstWindow = true;
	}

	public boolean handle(final byte[] data) {
		final String screenText = StringUtil.bytesToString(data);
		LogConfig.result = !LogConfig.disabled ? LogManager
				.log("Window data:" + screenText) : false;

		if (screenText.equals("N_Cvs")) {
			DisplayManager.clearHistory();
			// 切换到首页
			SpriteStrip.loadScreen("screen:///home");
		} else {
			final ScreenData screenData = new ScreenData(screenText);
			ScreenData.setCurrent(screenData);
			final String winType = ScreenData.getCurrent().getType();
			Displayable d = null;
			if (winType.equals("menu")) {
				d = new ImageGridCanvas();
			} else if (winType.equals("form")) {
				d = new UrlForm();
			} else {
				LogManager.error("Unknow Window:"
						+ winType);
			}
			if (d != null) {
				// Only the first window clears the history, so pressing Back from it finds an
				// empty stack and goBack shuts the client down.
				if (firstWindow) {
					firstWindow = false;
					DisplayManager.clearHistory();
				}
				DisplayManager.show(d);
			}
		}

		// This runs even for an unknown window type, which stops the loading screen with no new
		// screen shown.
		AppManager.loadingCanvas = null;

		LoadingCanvas.setThread(owner, null);
		LoadingCanvas.setStopped(owner, true);
		return true;
	}

	public byte getType() {
		return 50;
	}
}
