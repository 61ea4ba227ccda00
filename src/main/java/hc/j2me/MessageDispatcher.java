/*
 * Routes a Message by type: 60 is sent on to the server, 61 fills the current screen, and any
 * other type is logged.
 */
package hc.j2me;

import hc.core.Context;
import hc.core.StringUtil;
import hc.core.util.LogManager;
import hc.core.util.Message;
import hc.j2me.item.DataItem;
import hc.j2me.screen.ScreenData;
import hc.j2me.ui.DisplayManager;
import hc.j2me.util.DataReader;

import javax.microedition.lcdui.Displayable;

public class MessageDispatcher {
	/**
	 * A link (60) goes to the server; values (61) from the server go into the form on screen.
	 */
	public static void dispatch(final Message msg) {
		if (msg.type == 60) {
			Context.getInstance().send(msg.type, msg.data);
		} else if (msg.type == 61) {
			final Displayable current = DisplayManager.getCurrent();
			// Values go only to a screen that is a DataItem and are dropped otherwise; the new
			// ScreenData must be current before DataReader.getInstance, which reads from it.
			if (current instanceof DataItem) {
				ScreenData.setCurrent(new ScreenData(StringUtil.bytesToString(msg.data)));
				((DataItem) current).readFrom(DataReader.getInstance());
			}
		} else {
			LogManager.error("Unknown message:" + msg.type);
		}
	}
}
