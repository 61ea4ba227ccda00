/*
 * Static server address and password, read by StartupThread and Network, plus a name-to-object
 * table held by the single instance.
 */
package hc.core;

import java.util.Hashtable;

public class IConstant {
	private static final IConstant instance = new IConstant();

	/**
	 * Both stay null until set; Network.isAvailable reports false for a null or empty address.
	 */
	private static String address, password;

	private final Hashtable objects = new Hashtable();

	public static IConstant getInstance() {
		return instance;
	}

	public Object getObject(final String name) {
		return objects.get(name);
	}

	public static String getAddress() {
		return address;
	}

	public static void setAddress(final String _address) {
		address = _address;
	}

	public static String getPassword() {
		return password;
	}

	public static void setPassword(final String _password) {
		password = _password;
	}
}
