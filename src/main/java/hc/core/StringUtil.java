/*
 * UTF-8 conversion for frame payloads, used by Context.send and MessageDispatcher.
 */
package hc.core;

import java.io.UnsupportedEncodingException;

public class StringUtil {
	public static String bytesToString(final byte[] bs) {
		try {
			return new String(bs, "UTF-8");
		} catch (final UnsupportedEncodingException ex) {
			return new String(bs);
		}
	}

	public static byte[] getBytes(final String str) {
		try {
			return str.getBytes("UTF-8");
		} catch (final UnsupportedEncodingException ex) {
			return str.getBytes();
		}
	}
}
