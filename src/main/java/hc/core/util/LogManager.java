/*
 * Writes log lines to standard output and errors to standard error; both return true.
 */
package hc.core.util;

public class LogManager {
	public static boolean log(final String msg) {
		System.out.println(msg);
		return true;
	}

	public static boolean error(final String msg) {
		System.err.println(msg);
		return true;
	}
}
