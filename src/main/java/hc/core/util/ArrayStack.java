/*
 * A Stack on a Vector whose last element is the top.
 */
package hc.core.util;

import java.util.Vector;

public class ArrayStack implements Stack {
	private final Vector items = new Vector();

	public void push(final Object item) {
		items.addElement(item);
	}

	public Object pop() {
		// An empty stack gives null rather than throwing, as Stack.pop promises.
		if (items.isEmpty()) {
			return null;
		}
		final Object item = items.lastElement();
		items.removeElementAt(items.size() - 1);
		return item;
	}

	public void removeAll() {
		items.removeAllElements();
	}
}
