/*
 * Holds shared client state: the saved settings, the text table behind labels, the shared commands
 * and the connection flag. getText loads the table on first use and returns the id itself for
 * unknown ones. loadConfig and saveConfig keep the settings as one RecordStore record, whose
 * fields they read and write in the same order.
 */
package hc.j2me;

import hc.j2me.ui.LoadingCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStore;

public class AppManager {
	/**
	 * The saved settings: loaded from the RecordStore at start and written by saveConfig.
	 */
	public static class Config {
		public String address = "localhost";
		public int port = 9000;
		public int zoom = 5;
		public boolean soundEnabled;
		public boolean keyFeedbackEnabled;
	}

	private static final String STORE = "config";

	private static Hashtable texts;

	public static Config config;

	/**
	 * getText runs here during class initialisation, so the text table loads the first time
	 * AppManager is touched.
	 */
	public static final Command okCommand = new Command(getText("m06"), Command.OK, 1);
	public static final Command cancelCommand = new Command(getText("m07"), Command.CANCEL, 1);
	public static final Command settingsCommand = new Command(getText("m01"), Command.SCREEN, 3);

	public static LoadingCanvas loadingCanvas;

	public static boolean isConnected = false;

	/**
	 * Reads the text table /hc/j2me/res/text.txt, lines of id=text.
	 */
	public static String getText(final String id) {
		// The table is created before reading, so a failed read leaves it empty or partial, and
		// later calls return ids rather than retry.
		if (texts == null) {
			texts = new Hashtable();
			try {
				final InputStream is = AppManager.class.getResourceAsStream("/hc/j2me/res/text.txt");
				final ByteArrayOutputStream bos = new ByteArrayOutputStream();
				for (int b = is.read(); b >= 0; b = is.read()) {
					bos.write(b);
				}
				is.close();
				final String table = new String(bos.toByteArray(), "UTF-8");
				for (int start = 0; start < table.length();) {
					int end = table.indexOf('\n', start);
					if (end < 0) {
						end = table.length();
					}
					// trim also drops a '\r' ending, so CRLF files parse the same.
					final String line = table.substring(start, end).trim();
					final int eq = line.indexOf('=');
					// eq > 0 skips lines with no '=' or starting with it; the line "x=y=z" maps x
					// to "y=z".
					if (eq > 0) {
						texts.put(line.substring(0, eq), line.substring(eq + 1));
					}
					start = end + 1;
				}
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		}
		final String text = (String) texts.get(id);
		return text == null ? id : text;
	}

	public static void loadConfig() {
		config = new Config();
		try {
			final RecordStore rs = RecordStore.openRecordStore(STORE, true);
			// A new store has no records, leaving the defaults: localhost, port 9000, zoom 5, both
			// switches off.
			if (rs.getNumRecords() > 0) {
				final DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				config.address = dis.readUTF();
				config.port = dis.readInt();
				config.zoom = dis.readInt();
				config.soundEnabled = dis.readBoolean();
				config.keyFeedbackEnabled = dis.readBoolean();
			}
			rs.closeRecordStore();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void saveConfig(final Config cfg) {
		try {
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			final DataOutputStream dos = new DataOutputStream(bos);
			dos.writeUTF(cfg.address);
			dos.writeInt(cfg.port);
			dos.writeInt(cfg.zoom);
			dos.writeBoolean(cfg.soundEnabled);
			dos.writeBoolean(cfg.keyFeedbackEnabled);
			final byte[] data = bos.toByteArray();
			final RecordStore rs = RecordStore.openRecordStore(STORE, true);
			// Record 1 is replaced once it exists, so the store keeps a single record.
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
}
