package hc.j2me.item;

import hc.j2me.util.DataReader;
import hc.j2me.util.DataWriter;

// kind 1: value is sent on submit, 2: value is set by the server, 3: both
public interface DataItem {

	/**
	 * UrlForm calls writeTo only for kinds 1 and 3, and readFrom only for kinds 2 and 3.
	 */
	public void writeTo(DataWriter dw);

	public void readFrom(DataReader dr);

	public void setTag(String tag);

	public void setKind(short kind);

	public short getKind();
}
