package hc.core;

/**
 * Registered through EventCenter.addListener and dropped again by Context.init.
 */
public abstract class EventHandler {
	/**
	 * The frame type that this handler takes.
	 */
	public abstract byte getType();

	/**
	 * Returns false when the frame is not taken.
	 */
	public abstract boolean handle(byte[] data);
}
