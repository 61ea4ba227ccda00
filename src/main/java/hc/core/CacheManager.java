/*
 * Static store for port and zoom: Main sets both from the saved settings, and StartupThread reads
 * them.
 */
package hc.core;

public class CacheManager {
	private static int port, zoom;

	public static int getPort() {
		return port;
	}

	public static void setPort(final int _port) {
		port = _port;
	}

	public static int getZoom() {
		return zoom;
	}

	public static void setZoom(final int _zoom) {
		zoom = _zoom;
	}
}
