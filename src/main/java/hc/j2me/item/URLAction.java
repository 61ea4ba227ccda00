/*
 * Link or button item that reads its label, text and appearance mode, then a command label, a
 * target URL and a font, from the shared DataReader in that order. UrlForm uses the stored mode
 * together with label and url to attach a command that opens the link.
 */
package hc.j2me.item;

import hc.j2me.util.DataReader;

public class URLAction extends javax.microedition.lcdui.StringItem {

	public String url, label;

	/**
	 * MicroEmulator's StringItem forgets its appearance mode, so the link keeps its own.
	 */
	private static int mode;
	private final int appearanceMode;

	public URLAction() {
		super(DataReader.getInstance().readString(), DataReader.getInstance().readString(),
				mode = DataReader.getInstance().readInt());
		// An instance field cannot be assigned before super returns, so the static field holds the
		// mode read inside the super call until it is copied here.
		appearanceMode = mode;
		label = DataReader.getInstance().readString();
		url = DataReader.getInstance().readString();
		super.setFont(DataReader.getInstance().readFont());
	}

	public int getAppearanceMode() {
		return appearanceMode;
	}
}
