package hc.core;

import java.util.Hashtable;

/**
 * One handler per frame type: a new one replaces the old.
 */
public class EventCenter {
	private static final Hashtable handlers = new Hashtable();

	public static void addListener(final EventHandler handler) {
		// Hashtable takes no primitives, so the type is boxed; dispatch builds the same key.
		handlers.put(new Byte(handler.getType()), handler);
	}

	public static void removeAll() {
		handlers.clear();
	}

	/**
	 * Returns false when no handler takes the frame.
	 */
	public static boolean dispatch(final byte type, final byte[] data) {
		final EventHandler handler = (EventHandler) handlers.get(new Byte(type));
		// With no handler this returns false and the frame goes to Context.dispatch.
		return handler != null && handler.handle(data);
	}
}
