package hc.core;

import hc.core.util.LogManager;
import hc.core.util.Message;
import hc.core.util.MessageHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The connection to the server. A frame is one type byte, the payload's length as a 4-byte
 * big-endian int, then the payload. A received frame goes to the EventCenter handler of its
 * type; one that no handler takes goes to dispatch.
 */
public abstract class Context implements MessageHandler {
	private DataInputStream in;
	private DataOutputStream out;

	public static Context getInstance() {
		return ContextManager.getInstance();
	}

	/**
	 * A fresh start: the event handlers of the last start go.
	 */
	public void init() {
		EventCenter.removeAll();
	}

	public void connect(final InputStream is, final OutputStream os) {
		in = new DataInputStream(is);
		out = new DataOutputStream(os);
	}

	/**
	 * Reads frames until the connection ends, which throws.
	 */
	public void receive() throws IOException {
		while (true) {
			final byte type = in.readByte();
			final byte[] data = new byte[in.readInt()];
			// readFully blocks until the whole payload has arrived, so a frame is never cut short
			// by a partial read.
			in.readFully(data);
			// A frame reaches dispatch when no handler is registered for its type or the handler
			// returns false.
			if (!EventCenter.dispatch(type, data)) {
				dispatch(new Message(type, data));
			}
		}
	}

	/**
	 * Synchronized so that frames sent from different threads never mix their bytes on the stream.
	 */
	public synchronized void send(final byte type, final byte[] data) {
		try {
			out.writeByte(type);
			out.writeInt(data.length);
			out.write(data);
			// The flush sends the frame at once instead of leaving it in a buffer.
			out.flush();
		} catch (final Exception ex) {
			// A failed send is only logged; the caller gets no error.
			LogManager.error("Send failed: " + ex);
		}
	}

	public void send(final byte type, final String data) {
		// Strings travel as UTF-8.
		send(type, StringUtil.getBytes(data));
	}

	/**
	 * Closes the connection.
	 */
	protected void close() {
		try {
			in.close();
			out.close();
		} catch (final Exception ex) {
		}
	}

	/**
	 * Closes the connection and ends the program.
	 */
	public abstract void exit();

	public abstract boolean isSoundEnabled();
}
