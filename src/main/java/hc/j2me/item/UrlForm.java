/*
 * Form built from a title and items read from the shared DataReader, and itself a DataItem. Each
 * URLAction shown as a hyperlink or button gets a command that opens its url. Submit sends the tag
 * and the values of items of kind 1 or 3 as message type 71. A server update feeds the reader to
 * items of kind 2 or 3 in form order. Any other command sends the tag as type 70 when one is set
 * and then goes back.
 */
package hc.j2me.item;

import hc.core.Context;
import hc.core.util.Message;
import hc.core.util.MessageHandler;
import hc.core.util.UrlLauncher;
import hc.j2me.MessageDispatcher;
import hc.j2me.UIUtil;
import hc.j2me.ui.DisplayManager;
import hc.j2me.util.DataReader;
import hc.j2me.util.DataWriter;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

// Form whose items exchange their values with the server; URLAction items open links
public class UrlForm extends Form implements MessageHandler, DataItem, CommandListener,
		ItemCommandListener {
	/**
	 * A single static Command shared by every form, so commandAction can recognise it by identity.
	 */
	private static Command submitCommand = new Command(UIUtil.getText("1025"),
			Command.SCREEN, 2);

	String tag;
	short kind = 0;
	/**
	 * Maps each link Command to its URLAction, so the form-level copy of the command can find the
	 * item.
	 */
	private final Hashtable links = new Hashtable();

	public UrlForm() {
		super(DataReader.getInstance().readString(), DataReader.getInstance().readItems());
		DataReader.getInstance().initItem(this);
		// add command handlers for URLAction items
		int linkCount = 0;
		int size = super.size();
		Item item;
		for (int i = 0; i < size; i++) {
			item = super.get(i);
			if (item instanceof URLAction) {
				int appearanceMode = ((URLAction) item).getAppearanceMode();
				if (appearanceMode == Item.HYPERLINK
						|| appearanceMode == Item.BUTTON) {
					linkCount++;
				}
			}
		}
		// The second pass runs only when the first pass found at least one link.
		if (linkCount > 0) {
			for (int i = 0; i < size; i++) {
				item = super.get(i);
				if (item instanceof URLAction) {
					int appearanceMode = ((URLAction) item).getAppearanceMode();
					if (appearanceMode == Item.HYPERLINK
							|| appearanceMode == Item.BUTTON) {
						URLAction actionUrl = (URLAction) item;
						Command action = new Command(actionUrl.label,
								Command.ITEM, 1);
						// The default command fires when the item is activated and reaches
						// commandAction(Command, Item) through the listener.
						actionUrl.setDefaultCommand(action);
						actionUrl.setItemCommandListener(this);
						// MicroEmulator lets no StringItem take focus, so the link's command
						// stands on the form too.
						links.put(action, actionUrl);
						super.addCommand(action);
					}
				}
			}
		}
		// kind is read after initItem; with the default 0, no submit command is added.
		if (kind == 3 || kind == 1) {
			super.addCommand(submitCommand);
		}
		super.addCommand(UIUtil.backCommand);
		super.setCommandListener(this);
	}

	public String getTag() {
		return this.tag;
	}

	public void setTag(String t) {
		this.tag = t;
	}

	/**
	 * Each item consumes its own values in turn, so the stream must hold values for exactly the
	 * kind 2 and kind 3 items in form order. A missing value shifts every later item.
	 */
	public void applyToItems(DataReader dr) {
		Item item;
		int size = super.size();
		for (int i = 0; i < size; i++) {
			item = super.get(i);
			if (item instanceof DataItem) {
				DataItem ditem = (DataItem) item;
				short kind = ditem.getKind();
				if (kind == 3 || kind == 2) {
					ditem.readFrom(dr);
				}
			}
		}
	}

	public void submit() {
		DataWriter dw = new DataWriter();
		// The tag goes first and tells the receiver which form the values belong to; it may be
		// null.
		dw.write(this.tag);
		Item item;
		int size = super.size();
		for (int i = 0; i < size; i++) {
			item = super.get(i);
			if (item instanceof DataItem) {
				DataItem ditem = (DataItem) item;
				short kind = ditem.getKind();
				if (kind == 3 || kind == 1) {
					ditem.writeTo(dw);
				}
			}
		}
		// The values are sent as message type 71 and the form stays on screen.
		Context.getInstance().send((byte) 71,
				dw.getData());
	}

	public void setKind(short kind) {
		this.kind = kind;
	}

	public short getKind() {
		return this.kind;
	}

	public void readFrom(DataReader dr) {
		applyToItems(dr);
	}

	public void writeTo(DataWriter dw) {
	}

	public void commandAction(Command cmd, Item item) {
		// Only URLAction items get this form as their listener, so the cast holds for calls made
		// by the form.
		UrlLauncher.open(((URLAction) item).url,this);
	}

	/**
	 * Submit and link commands are handled first. Back and every other command fall through to
	 * send the tag as type 70, when it is non-empty, and then return to the previous screen.
	 */
	public void commandAction(Command cmd, Displayable disp) {
		if (cmd == submitCommand) {
			submit();
			return;
		}
		if (links.containsKey(cmd)) {
			commandAction(cmd, (Item) links.get(cmd));
			return;
		}
		if (cmd == UIUtil.backCommand) {
		}
		if (this.tag != null && this.tag.length() > 0) {
			Context.getInstance().send((byte) 70,
					this.tag);
		}
		DisplayManager.goBack();
	}

	/**
	 * Incoming messages are forwarded unchanged to MessageDispatcher.
	 */
	public void dispatch(Message msg) {
		MessageDispatcher.dispatch(msg);
	}
}
