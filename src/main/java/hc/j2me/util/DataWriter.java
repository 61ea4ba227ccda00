package hc.j2me.util;

import hc.core.StringUtil;

import java.util.Date;

/**
 * Appends fields, separated by '\n', that DataReader reads back.
 */
public class DataWriter {
	private final StringBuffer buffer = new StringBuffer();

	private boolean empty = true;

	public void write(final String field) {
		// No separator comes before the first field, so n fields give n-1 '\n's.
		if (!empty) {
			buffer.append('\n');
		}
		empty = false;
		// A field that holds '\n' would read back as two fields.
		buffer.append(field);
	}

	/**
	 * The count, then "true" or "false" per flag.
	 */
	public void write(final boolean[] flags) {
		write(String.valueOf(flags.length));
		for (int i = 0; i < flags.length; i++) {
			write(String.valueOf(flags[i]));
		}
	}

	/**
	 * Milliseconds since the epoch; an empty field for no date.
	 */
	public void write(final Date date) {
		write(date == null ? "" : String.valueOf(date.getTime()));
	}

	public byte[] getData() {
		// Encoded as UTF-8, as Context expects.
		return StringUtil.getBytes(buffer.toString());
	}
}
