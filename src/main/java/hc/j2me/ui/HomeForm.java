/*
 * Builds the login form, connects the two fields to the saved address and a test password, and
 * starts the session when OK is chosen. The constructor sets the static screen-size bucket and
 * lays out icons, fields and two buttons that report to this form. The OK command stores the
 * address and password and then calls startGame. That creates and initialises a fresh context,
 * shows a LoadingCanvas with its repaint thread already running, and hands off to a StartupThread.
 * The Cancel command exits the program.
 */
package hc.j2me.ui;

import hc.core.ContextManager;
import hc.core.IConstant;
import hc.j2me.AppManager;
import hc.j2me.J2MEConstant;
import hc.j2me.J2MEContext;
import hc.j2me.Main;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class HomeForm extends Form implements ItemCommandListener {
	TextField addressField = new TextField("", "", 100, TextField.ANY);
	TextField passwordField = new TextField("", "", 100, TextField.PASSWORD);

	public static int screenWidth, screenHeight;

	public HomeForm() {
		super("HomeCenter");

		screenWidth = getWidth();
		screenHeight = getHeight();

		// Both dimensions must be below a limit to pick a smaller bucket: 200x200 gives 120,
		// 250x280 gives 480, but 320x200 gives 1024.
		if (screenHeight < 300 && screenWidth < 300) {
			if (screenHeight < 240 && screenWidth < 240) {
				J2MEConstant.screenSize = 120;
			} else {
				J2MEConstant.screenSize = 480;
			}
		} else {
			J2MEConstant.screenSize = 1024;
		}

		Image image = null;
		try {
			image = Image.createImage("/hc/j2me/res/idsmile_16.png");
		} catch (final IOException ex) {
			ex.printStackTrace();
		}

		append(image);
		append(addressField);
		addressField.setString(AppManager.config.address);

		try {
			image = Image.createImage("/hc/j2me/res/pwd_16.png");
		} catch (final IOException ex1) {
			ex1.printStackTrace();
		}
		append(image);

		final String pwd = (String) IConstant.getInstance().getObject(
				"_testPwd");
		if (pwd != null) {
			passwordField.setString(pwd);
		}
		append(passwordField);

		Item item = new StringItem("", AppManager.getText("1010"),
				Item.BUTTON);
		item.setDefaultCommand(AppManager.okCommand);
		item.setItemCommandListener(this);
		append(item);

		item = new StringItem("", AppManager.getText("1011"), Item.BUTTON);
		item.setDefaultCommand(AppManager.cancelCommand);
		item.setItemCommandListener(this);
		append(item);
	}

	public void startGame() {
		LoadingCanvas loadingCanvas = null;

		if (loadingCanvas == null) {
			// The context is replaced and initialised before the LoadingCanvas is built, and that
			// constructor registers its WindowHandler.
			ContextManager.setContext(new J2MEContext());
			ContextManager.getInstance().init();
			loadingCanvas = new LoadingCanvas();
		}
		loadingCanvas.startThread();

		// DisplayManager.show pushes this form onto the history, so a later goBack from the
		// loading screen returns here.
		DisplayManager.show(loadingCanvas);

		new StartupThread(this, loadingCanvas).start();
	}

	public void commandAction(final Command c, final Item item) {
		if (c == AppManager.okCommand) {
			// The address is written to the config and saved, but the password only goes to
			// IConstant and is never persisted.
			IConstant.setAddress(addressField.getString());
			AppManager.config.address = addressField.getString();

			AppManager.saveConfig(AppManager.config);

			IConstant.setPassword(passwordField.getString());

			startGame();

		} else if (c == AppManager.cancelCommand) {
			Main.exit();
		}
	}
}
