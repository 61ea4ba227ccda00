/*
 * Logs in from the home form against a loopback server socket. A good login must send the
 * password, screen size and zoom and then show the first window. A refused or dropped connection
 * must leave the loading canvas listing its errors until a full key press returns home.
 */
package hc.j2me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import hc.core.CacheManager;
import hc.core.IConstant;
import hc.j2me.AppManager;
import hc.j2me.J2MEConstant;
import hc.j2me.item.ImageGridCanvas;

import java.net.InetAddress;
import java.net.ServerSocket;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LoginTest {
	@Test
	public void loginSendsPasswordScreenSizeAndZoomThenShowsTheFirstWindow() throws Exception {
		final Host host = Host.login(Host.screen("start"));
		// The login frame holds three newline-separated lines: password, screen size, then zoom.
		assertEquals("pw\n" + J2MEConstant.screenSize + "\n" + CacheManager.getZoom(), host.loginFrame);
		assertTrue(DisplayManager.getCurrent() instanceof ImageGridCanvas);
		// The address is saved, the password is not.
		AppManager.loadConfig();
		assertEquals("localhost", AppManager.config.address);
		assertEquals("pw", IConstant.getPassword());
		host.close();
	}

	/**
	 * Starts a login with whatever password the restarted form holds, and returns the loading
	 * canvas shown meanwhile.
	 */
	private static LoadingCanvas loginTo(final ServerSocket server) throws Exception {
		final HomeForm home = Host.restart();
		CacheManager.setPort(server.getLocalPort());
		home.addressField.setString("localhost");
		// The OK command on the form, as MicroEmulator offers it.
		DisplayManager.commandListener.commandAction(AppManager.okCommand, home);
		return (LoadingCanvas) DisplayManager.getCurrent();
	}

	/**
	 * Only a press followed by its release leaves the canvas, and leaving also clears the app's
	 * loading canvas.
	 */
	private static void assertKeyReturnsHome(final LoadingCanvas canvas) {
		// The release of the key that started the login is no key on the loading canvas.
		canvas.keyReleased(Canvas.KEY_NUM5);
		assertSame(canvas, DisplayManager.getCurrent());
		canvas.keyPressed(Canvas.KEY_NUM5);
		canvas.keyReleased(Canvas.KEY_NUM5);
		assertTrue(DisplayManager.getCurrent() instanceof HomeForm);
		assertNull(AppManager.loadingCanvas);
	}

	@Test
	public void aFailedLoginStaysOnTheLoadingCanvasAndAKeyReturnsHome() throws Exception {
		// No server.
		final ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		LoadingCanvas canvas = loginTo(closed);
		final LoadingCanvas noServer = canvas;
		Host.waitFor(() -> String.join("|", noServer.messages).contains("Connection closed"));
		assertTrue(String.join("|", noServer.messages).contains("ConnectException"));
		assertKeyReturnsHome(canvas);

		// The server closes the connection on a wrong password.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			canvas = loginTo(server);
			// Closing right after accept, with no frame read or sent, gives the program a
			// connection that ends at once.
			server.accept().close();
		}
		// Copied to a final local so the wait lambda can use it, since canvas is reassigned.
		final LoadingCanvas wrongPassword = canvas;
		Host.waitFor(() -> String.join("|", wrongPassword.messages).contains("Connection closed"));
		assertKeyReturnsHome(canvas);
	}
}
