package hc.j2me.screen;

import hc.j2me.util.DataReader;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The fields of a frame's text, separated by '\n'; the first is its type, and the others are
 * read in order.
 */
public class ScreenData {
	private static ScreenData current;

	private final Vector fields = new Vector();

	/**
	 * Starts at 1 because field 0 is the type.
	 */
	private int next = 1;

	public ScreenData(final String text) {
		int start = 0;
		// Each '\n' ends a field, and the text after the last one is the final field. So "a\n\nb"
		// gives "a", "" and "b", and "" gives one empty field.
		for (int end = text.indexOf('\n'); end >= 0; end = text.indexOf('\n', start)) {
			fields.addElement(text.substring(start, end));
			start = end + 1;
		}
		fields.addElement(text.substring(start));
	}

	public static ScreenData getCurrent() {
		return current;
	}

	public static void setCurrent(final ScreenData data) {
		current = data;
	}

	public String getType() {
		return (String) fields.elementAt(0);
	}

	/**
	 * The next field after the type.
	 */
	public String nextField() {
		// Reading past the last field throws ArrayIndexOutOfBoundsException.
		return (String) fields.elementAt(next++);
	}

	public Image[] getImages() {
		return new DataReader(this).readImages();
	}
}
