package hc.j2me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import hc.core.CacheManager;
import hc.j2me.AppManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in-process in MicroEmulator's headless host, and plays the server on a loopback
 * socket of the test's own.
 */
public class Host {
	/**
	 * All tests in the JVM share one emulator, and start launches it only on the first call.
	 */
	private static boolean started;

	public static synchronized void start() {
		if (!started) {
			started = true;
			Headless.main(new String[] { "--usesystemclassloader", "hc.j2me.Main" });
			// Waits for the home form, since the MIDlet's first screen may come up after main
			// returns.
			waitFor(() -> DisplayManager.getCurrent() instanceof HomeForm);
		}
	}

	/**
	 * A new start of the program, as the host starts it.
	 */
	public static HomeForm restart() throws Exception {
		start();
		// Resets display state first, so that startApp below acts as a new start rather than a
		// resume.
		DisplayManager.setStarted(false);
		DisplayManager.clearHistory();
		MIDletBridge.getMIDletAccess(DisplayManager.getMidlet()).startApp();
		return (HomeForm) DisplayManager.getCurrent();
	}

	public static void waitFor(final BooleanSupplier condition) {
		// Polls every 10 ms and fails the test after 5 seconds; an interrupt only ends the current
		// sleep.
		final long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (final InterruptedException ex) {
			}
		}
	}

	public static String screen(final String name) throws IOException {
		// Screen files are read as UTF-8 from stubs/screens, relative to the working directory.
		return new String(Files.readAllBytes(Paths.get("stubs/screens", name)), StandardCharsets.UTF_8);
	}

	/**
	 * The login frame's payload.
	 */
	public String loginFrame;

	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;

	/**
	 * OK on a new start's home form with the password, against a server on loopback; the login
	 * frame is read.
	 */
	public static Host login(final String firstWindow) throws Exception {
		final HomeForm home = restart();
		// Port 0 takes any free loopback port. Closing this listening socket at the end leaves the
		// accepted connection open.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The login connects to the port held by CacheManager, so it is pointed here.
			CacheManager.setPort(server.getLocalPort());
			home.addressField.setString("localhost");
			home.passwordField.setString("pw");
			home.commandAction(AppManager.okCommand, null);
			final Host host = new Host(server.accept());
			host.loginFrame = host.read(10);
			host.send(50, firstWindow);
			// Login counts as done once the loading canvas is gone.
			waitFor(() -> AppManager.loadingCanvas == null);
			return host;
		}
	}

	private Host(final Socket socket) throws IOException {
		this.socket = socket;
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
	}

	/**
	 * The payload of the next frame, which must be of the given type.
	 */
	public String read(final int type) throws IOException {
		// Each read waits at most 5 seconds, so a missing frame fails the test instead of hanging
		// it.
		socket.setSoTimeout(5000);
		assertEquals(type, in.readByte());
		// A frame is one type byte, a big-endian int length, then that many UTF-8 bytes; send
		// writes the same layout.
		final byte[] data = new byte[in.readInt()];
		in.readFully(data);
		return new String(data, StandardCharsets.UTF_8);
	}

	public void send(final int type, final String text) throws IOException {
		final byte[] data = text.getBytes(StandardCharsets.UTF_8);
		out.writeByte(type);
		out.writeInt(data.length);
		out.write(data);
		out.flush();
	}

	public void close() throws IOException {
		socket.close();
	}
}
