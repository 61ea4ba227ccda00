package hc.core.util;

public class Log {
	public static boolean debug(final String msg) {
		return LogManager.log(msg);
	}
}
