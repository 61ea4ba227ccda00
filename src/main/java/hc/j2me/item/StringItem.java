/*
 * Read-only text item whose label, text and appearance mode come from the shared DataReader. It
 * writes nothing on submit. A server update reads a font and then the new text, in that order.
 */
package hc.j2me.item;

import hc.j2me.util.DataReader;
import hc.j2me.util.DataWriter;

public class StringItem extends javax.microedition.lcdui.StringItem implements DataItem {
	String tag = null;
	short kind = 0;

	public StringItem() {
		super(DataReader.getInstance().readString(),
				DataReader.getInstance().readString(),
				DataReader.getInstance().readInt());
		DataReader.getInstance().initItem(this);
	}

	public void writeTo(DataWriter dw) {
	}

	public void readFrom(DataReader dr) {
		super.setFont(dr.readFont());
		super.setText(dr.readString());
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setKind(short kind) {
		this.kind = kind;
	}

	public short getKind() {
		return this.kind;
	}
	
}
