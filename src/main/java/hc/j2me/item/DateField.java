/*
 * Date field item whose label, input mode and time zone are read from the shared DataReader in
 * that order. Submit writes the current Date, and a server update reads a millisecond timestamp
 * sent as a decimal string.
 */
package hc.j2me.item;

import hc.j2me.util.DataReader;
import hc.j2me.util.DataWriter;

import java.util.Date;

public class DateField extends javax.microedition.lcdui.DateField implements DataItem {
	String tag = null;
	short kind = 0;

	public DateField() {
		super(DataReader.getInstance().readString(), DataReader.getInstance().readInt(), DataReader.getInstance().readTimeZone());
		DataReader.getInstance().initItem(this);
	}

	public void writeTo(DataWriter dw) {
		// getDate returns null while no date has been set, so the writer may receive null.
		dw.write(super.getDate());
	}

	public void readFrom(DataReader dr) {
		// For example, the string "0" sets the start of the epoch; a non-numeric string throws
		// NumberFormatException.
		super.setDate((new Date(Long.parseLong(dr.readString()))));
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
