package hc.j2me.item;

import hc.core.Context;
import hc.j2me.util.DataReader;
import hc.j2me.util.DataWriter;
import hc.j2me.util.TonePlayer;

public class MIDTone extends javax.microedition.lcdui.Spacer implements DataItem {
	String tag = null;
	short kind = 0;

	public MIDTone() {
		// A zero-size spacer, so the item takes no room and only plays tones.
		super(0, 0);
		DataReader.getInstance().initItem(this);
	}

	public void writeTo(DataWriter dw) {
	}

	public void readFrom(DataReader dr) {
		// The three ints are always read, so the items after this one stay aligned; the tone
		// plays only when sound is enabled.
		int note = dr.readInt(), duration = dr.readInt(), volume = dr.readInt();
		if(Context.getInstance().isSoundEnabled()){
			TonePlayer.play(note,duration,volume);
		}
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
