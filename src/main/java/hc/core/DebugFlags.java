package hc.core;

public class DebugFlags {
	public static boolean silent = false;
	public static boolean lastResult;
}
