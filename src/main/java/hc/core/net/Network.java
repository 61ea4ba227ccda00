package hc.core.net;

import hc.core.IConstant;

public class Network {
	/**
	 * False while no server address is set.
	 */
	public static boolean isAvailable() {
		final String address = IConstant.getAddress();
		// An empty address counts as unset, the same as null.
		return address != null && address.length() > 0;
	}
}
