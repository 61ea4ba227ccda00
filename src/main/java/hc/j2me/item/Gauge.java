/*
 * Gauge item built from a label, an interactive flag, a maximum and an initial value read from the
 * shared DataReader. It neither sends nor takes values, and its kind is always 0, so UrlForm skips
 * it on both submit and update.
 */
package hc.j2me.item;

import hc.j2me.util.DataReader;
import hc.j2me.util.DataWriter;

public class Gauge extends javax.microedition.lcdui.Gauge implements DataItem {
	String tag = null;

	public Gauge() {
		super(DataReader.getInstance().readString(), DataReader.getInstance().readBoolean(), DataReader.getInstance()
				.readInt(), DataReader.getInstance().readInt());
		DataReader.getInstance().initItem(this);
	}

	public void writeTo(DataWriter dw) {
	}

	public void readFrom(DataReader dr) {
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * The requested kind is dropped, so getKind keeps reporting 0.
	 */
	public void setKind(short kind) {
	}
	
	public short getKind() {
		return 0;
	}
	
}
