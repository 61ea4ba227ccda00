/*
 * Text input item whose label, initial text, maximum size and constraints are read from the shared
 * DataReader in that order. Submit writes the current text. A server update reads constraints, an
 * input mode and then the text.
 */
package hc.j2me.item;

import hc.j2me.util.DataReader;
import hc.j2me.util.DataWriter;

public class TextField extends javax.microedition.lcdui.TextField implements
		DataItem {
	String tag = null;
	short kind = 0;

	public TextField() {
		super(DataReader.getInstance().readString(), DataReader.getInstance().readString(), DataReader.getInstance()
				.readInt(), DataReader.getInstance().readInt());
		DataReader.getInstance().initItem(this);
	}

	public void writeTo(DataWriter dw) {
		dw.write(super.getString());
	}

	public void readFrom(DataReader dr) {
		// The constraints are set before the text because setString throws
		// IllegalArgumentException for text that breaks the current constraints.
		super.setConstraints(dr.readInt());
		super.setInitialInputMode(dr.readString());
		super.setString(dr.readString());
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
