/*
 * Takes a Message; Context implements it for frames that no EventHandler takes.
 */
package hc.core.util;

public interface MessageHandler {
	public void dispatch(Message msg);
}
