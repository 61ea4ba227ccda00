/*
 * Holds the one Context that Context.getInstance returns; shutdown calls its exit, so setContext
 * must come first.
 */
package hc.core;

public class ContextManager {
	private static Context context;

	public static Context getInstance() {
		return context;
	}

	public static void setContext(final Context _context) {
		context = _context;
	}

	public static void shutdown() {
		context.exit();
	}
}
