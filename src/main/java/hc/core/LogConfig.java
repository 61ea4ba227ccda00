/*
 * Two public static flags: disabled starts false, and result takes the default false.
 */
package hc.core;

public class LogConfig {
	public static boolean disabled = false;
	public static boolean result;
}
