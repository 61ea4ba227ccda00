package hc.core.util;

public interface Stack {
	/**
	 * ArrayStack keeps the last pushed item on top.
	 */
	public void push(Object item);

	/**
	 * Returns null when the stack is empty.
	 */
	public Object pop();

	public void removeAll();
}
