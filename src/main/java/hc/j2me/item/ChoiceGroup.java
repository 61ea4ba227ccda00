/*
 * Choice list item whose label, choice type, element strings and images are read from the shared
 * DataReader in that order, then handed back to the reader through initItem. On submit it writes
 * one selection flag per element. A server update reads new flags and then a fit policy.
 */
package hc.j2me.item;

import hc.j2me.util.DataReader;
import hc.j2me.util.DataWriter;

public class ChoiceGroup extends javax.microedition.lcdui.ChoiceGroup implements DataItem {
	String tag = null;
	short kind = 0;

	public ChoiceGroup() {
		super(DataReader.getInstance().readString(), DataReader.getInstance().readInt(), DataReader.getInstance()
				.readStrings(), DataReader.getInstance().readImages());
		DataReader.getInstance().initItem(this);
	}

	public void writeTo(DataWriter dw) {
		// The array is sized to the current element count, because getSelectedFlags fills exactly
		// one slot per element.
		boolean[] bs = new boolean[super.size()];

		super.getSelectedFlags(bs);
		dw.write(bs);
	}

	public void readFrom(DataReader dr) {
		super.setSelectedFlags(dr.readFlags(dr.readStrings()));
		// The fit policy arrives as a string, so a non-numeric value makes parseInt throw
		// NumberFormatException.
		super.setFitPolicy(Integer.parseInt(dr.readString()));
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
