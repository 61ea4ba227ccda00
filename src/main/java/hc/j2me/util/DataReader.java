package hc.j2me.util;

import hc.j2me.item.DataItem;
import hc.j2me.screen.ScreenData;

import java.util.TimeZone;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;

/**
 * Reads the fields of a ScreenData in order.
 */
public class DataReader {
	private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	private final ScreenData data;

	public DataReader(final ScreenData data) {
		this.data = data;
	}

	/**
	 * Reads from ScreenData.getCurrent().
	 */
	public static DataReader getInstance() {
		// The read position lives in ScreenData, so every reader of the same ScreenData shares it.
		return new DataReader(ScreenData.getCurrent());
	}

	public String readString() {
		return data.nextField();
	}

	public int readInt() {
		return Integer.parseInt(readString());
	}

	public boolean readBoolean() {
		// Anything other than exactly "true" reads as false.
		return "true".equals(readString());
	}

	/**
	 * The count, then the strings.
	 */
	public String[] readStrings() {
		// A field that is not a number throws NumberFormatException here.
		final String[] strings = new String[readInt()];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = readString();
		}
		return strings;
	}

	/**
	 * A Base64 PNG; an empty field is no image.
	 */
	public Image readImage() {
		final String text = readString();
		// Three bytes per four characters is an upper bound, because padding and skipped
		// characters only shorten the output. For example, 24 characters give at most 18 bytes.
		final byte[] bytes = new byte[text.length() * 3 / 4];
		int length = 0, bits = 0, buffer = 0;
		for (int i = 0; i < text.length(); i++) {
			final int value = BASE64.indexOf(text.charAt(i));
			// Characters outside the alphabet, such as '=' padding and line breaks, are skipped.
			if (value < 0) {
				continue;
			}
			buffer = (buffer << 6) | value;
			bits += 6;
			if (bits >= 8) {
				bits -= 8;
				// The cast keeps the low 8 bits, so older bits still left in buffer do no harm.
				bytes[length++] = (byte) (buffer >> bits);
			}
		}
		// An empty field, or one with only skipped characters, gives null.
		return length == 0 ? null : Image.createImage(bytes, 0, length);
	}

	/**
	 * The count, then the images.
	 */
	public Image[] readImages() {
		final Image[] images = new Image[readInt()];
		for (int i = 0; i < images.length; i++) {
			images[i] = readImage();
		}
		return images;
	}

	/**
	 * One flag per string: true where it is "true".
	 */
	public boolean[] readFlags(final String[] strings) {
		final boolean[] flags = new boolean[strings.length];
		for (int i = 0; i < strings.length; i++) {
			flags[i] = "true".equals(strings[i]);
		}
		return flags;
	}

	public TimeZone readTimeZone() {
		return TimeZone.getTimeZone(readString());
	}

	/**
	 * Face, style and size.
	 */
	public Font readFont() {
		// Java evaluates arguments left to right, so the fields must come in the order face,
		// style, size.
		return Font.getFont(readInt(), readInt(), readInt());
	}

	/**
	 * The count, then per item its class's simple name in hc.j2me.item; the item's no-argument
	 * constructor reads its own fields.
	 */
	public Item[] readItems() {
		final Item[] items = new Item[readInt()];
		for (int i = 0; i < items.length; i++) {
			try {
				// The constructor reads its own fields from the current ScreenData, so each item's
				// fields follow its name.
				items[i] = (Item) Class.forName("hc.j2me.item." + readString()).newInstance();
			} catch (final Exception ex) {
				// Any failure to build an item, including an unknown name, becomes an
				// IllegalArgumentException.
				throw new IllegalArgumentException(ex.toString());
			}
		}
		return items;
	}

	/**
	 * The item's tag, then its kind.
	 */
	public void initItem(final DataItem item) {
		item.setTag(readString());
		// The kind is read as an int and cast, so values outside the short range wrap.
		item.setKind((short) readInt());
	}
}
