/*
 * Image item built from a label, an image, a layout, alt text and an appearance mode read from the
 * shared DataReader in that order. It writes nothing on submit. A server update reads alt text,
 * then the image, then the layout.
 */
package hc.j2me.item;

import hc.j2me.util.DataReader;
import hc.j2me.util.DataWriter;

public class ImageItem extends javax.microedition.lcdui.ImageItem implements DataItem {
	String tag = null;
	short kind = 0;

	public ImageItem() {
		super(DataReader.getInstance().readString(),
				DataReader.getInstance().readImage(),
				DataReader.getInstance().readInt(), DataReader.getInstance().readString(),
				DataReader.getInstance().readInt());
		DataReader.getInstance().initItem(this);
	}

	public void writeTo(DataWriter dw) {
	}

	public void readFrom(DataReader dr) {
		// The reads must follow the order the stream supplies, because each read consumes the next
		// value.
		super.setAltText(dr.readString());
		super.setImage(dr.readImage());
		super.setLayout(dr.readInt());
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
