/*
 * Connects on its own thread. It builds a socket URL from IConstant's address and CacheManager's
 * port, sends the login frame, marks the client connected and then blocks in receive.
 */
package hc.j2me.ui;

import hc.core.CacheManager;
import hc.core.ContextManager;
import hc.core.IConstant;
import hc.core.util.LogManager;
import hc.j2me.AppManager;
import hc.j2me.J2MEConstant;
import hc.j2me.util.DataWriter;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * Connects to the server, logs in, then reads frames until the connection ends.
 */
class StartupThread extends Thread {
	private final LoadingCanvas loadingCanvas;

	StartupThread(final HomeForm homeForm, final LoadingCanvas loadingCanvas) {
		this.loadingCanvas = loadingCanvas;
	}

	public void run() {
		loadingCanvas.checkNetwork();
		final String url = "socket://" + IConstant.getAddress() + ":" + CacheManager.getPort();
		loadingCanvas.addMessage(AppManager.getText("m20") + " " + url);
		try {
			final StreamConnection conn = (StreamConnection) Connector.open(url);
			ContextManager.getInstance().connect(conn.openInputStream(), conn.openOutputStream());

			// The login frame, type 10, holds the password, screen size and zoom as '\n'-separated
			// fields, in that order.
			final DataWriter login = new DataWriter();
			login.write(IConstant.getPassword());
			login.write(String.valueOf(J2MEConstant.screenSize));
			login.write(String.valueOf(CacheManager.getZoom()));
			ContextManager.getInstance().send((byte) 10, login.getData());
			AppManager.isConnected = true;
			loadingCanvas.addMessage(AppManager.getText("m21"));

			// receive returns only by throwing, so the catch below also handles a normal
			// disconnect and clears isConnected.
			ContextManager.getInstance().receive();
		} catch (final Exception ex) {
			AppManager.isConnected = false;
			LogManager.error(ex.toString());
			// Written only while the loading canvas is still up.
			if (AppManager.loadingCanvas == loadingCanvas) {
				loadingCanvas.addMessage(ex.toString());
				loadingCanvas.addMessage(AppManager.getText("m22"));
			}
		}
	}
}
