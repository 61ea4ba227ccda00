/*
 * Shared drawing style: a small system label font and its height, and applyStyle, which sets
 * colour and font by style number.
 */
package hc.j2me.util;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Theme {
	public static final Font labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public static final int labelHeight = labelFont.getHeight();

	/**
	 * Style 6: label colour and font; style 7: focus frame colour.
	 */
	public static void applyStyle(final Graphics g, final short style) {
		if (style == 6) {
			g.setColor(0xffffff);
			g.setFont(labelFont);
		} else if (style == 7) {
			g.setColor(0xffcc00);
		}
	}
}
