package hc.core.util;

/**
 * A frame that no event handler takes, or a link to open: its type and payload.
 */
public class Message {
	public final byte type;
	public final byte[] data;

	public Message(final byte type, final byte[] data) {
		this.type = type;
		// The payload array is kept as passed, not copied.
		this.data = data;
	}
}
