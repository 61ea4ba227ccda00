package hc.j2me;

/**
 * The value is sent to the server at login as a decimal string.
 */
public class J2MEConstant {
	/**
	 * 120, 480 or 1024, set by HomeForm from the screen's sides.
	 */
	public static int screenSize;
}
