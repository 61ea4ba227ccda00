/*
 * Spacer whose minimum width and height are read from the shared DataReader. It carries no data,
 * reports kind 0 and, unlike the other items, is not passed to initItem after construction.
 */
package hc.j2me.item;

import hc.j2me.util.DataReader;
import hc.j2me.util.DataWriter;

public class Spacer extends javax.microedition.lcdui.Spacer implements DataItem {
	String tag = null;

	public Spacer() {
		super(DataReader.getInstance().readInt(), DataReader.getInstance().readInt());
	}

	public void readFrom(DataReader dr) {
	}

	public void writeTo(DataWriter dw) {
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setKind(short kind) {
	}

	public short getKind() {
		return 0;
	}
}
