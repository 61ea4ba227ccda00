package hc.j2me.ui;

import hc.core.ContextManager;
import hc.core.LogConfig;
import hc.core.util.ArrayStack;
import hc.core.util.LogManager;
import hc.core.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * history is the back stack of earlier displayables; current is never on it.
 */
public class DisplayManager {

	/**
	 * browser back list
	 */
	private static Stack history = new ArrayStack();

	private static MIDlet midlet;

	private static Display display;

	private static Displayable current;

	private static boolean started = false;

	public static CommandListener commandListener = new DefaultCommandListener();

	public static Boolean lockFlag = new Boolean(false);

	public static MIDlet getMidlet() {
		return midlet;
	}

	public static Displayable getCurrent() {
		return current;
	}

	static Display getDisplay() {
		return display;
	}

	public static void setMidlet(final MIDlet _midlet) {
		midlet = _midlet;
		display = Display.getDisplay(midlet);
	}

	/**
	 * Returns true only on the first call, until setStarted(false) resets the flag.
	 */
	public static boolean acquire() {
		if (started) {
			return false;
		}

		started = true;

		return true;
	}

	static boolean setStarted(final boolean _start) {
		return started = _start;
	}

	/**
	 * show alert window.
	 *
	 * @param alert
	 *            Alert window.
	 */
	public static void showAlert(final Alert alert) {
		// After the alert is dismissed, the display returns to current.
		display.setCurrent(alert, current);
	}

	/**
	 * clean the window list.
	 */
	public static void clearHistory() {
		// With current null, the next show pushes nothing onto the stack.
		history.removeAll();
		current = null;
	}

	/**
	 * To set a new current window, Push the old window .
	 *
	 * @param nextDisplayable
	 *            Next current window.
	 */
	synchronized public static void show(
			final Displayable nextDisplayable) {
		// Only a non-null current is pushed, so the first screen after clearHistory has nothing
		// behind it.
		if (current != null) {
			// push
			history.push(current);
		}
		current = nextDisplayable;
		display.setCurrent(nextDisplayable);
		System.gc();
	}

	static Displayable getCurrentDisplayable() {
		return current;
	}

	/**
	 * Pop window as current one.
	 */
	synchronized public static void goBack() {
		// An empty stack, whether pop returns null or throws, shuts the context down. Otherwise
		// the screen being left is discarded, not pushed.
		Displayable last = null;
		try {
			last = (Displayable) history.pop();
		} catch (final Exception ex) {
		}
		if (last == null) {
			LogConfig.result = !LogConfig.disabled ? LogManager
					.log("Client req shutdown") : false;
			ContextManager.shutdown();
		} else {
			current = last;
			display.setCurrent(current);
			System.gc();
		}
	}
}
