package hc.j2me.screen;

import javax.microedition.lcdui.Font;

public class ScreenConfig {
	public static final Font font = Font.getDefaultFont();

	/**
	 * Fixed when the class loads.
	 */
	public static final int fontHeight = font.getHeight();

	/**
	 * Whether the settings show key feedback (m11).
	 */
	public static boolean showKeyFeedback = true;
}
