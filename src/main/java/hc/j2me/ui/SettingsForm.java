/*
 * Edits the zoom, sound, key-feedback and port settings held in AppManager.config. The constructor
 * fills each control from the current config. OK parses the port first, then copies every setting
 * back, saves the config and passes the port and zoom on to CacheManager. Both OK and Cancel end
 * with DisplayManager.goBack, except when the port fails to parse.
 */
package hc.j2me.ui;

import hc.core.CacheManager;
import hc.j2me.AppManager;
import hc.j2me.UIUtil;
import hc.j2me.screen.DeviceFeature;
import hc.j2me.screen.ScreenConfig;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class SettingsForm extends Form implements CommandListener {
	/**
	 * The zoomLabels shown to the user map by index onto these values, so label "5" stores 3 and
	 * label "1" stores 7.
	 */
	int[] zoomValues = new int[] { 3, 4, 5, 6, 7 };
	
	ChoiceGroup zoomGroup;
	ChoiceGroup soundGroup;
	ChoiceGroup keyFeedbackGroup;
	TextField portField;
	
	public SettingsForm(String title) {
		super(title);

		String[] zoomLabels = {"5", "4", "3", "2", "1"};
		
		zoomGroup = new ChoiceGroup( AppManager.getText("m03"), Choice.EXCLUSIVE, zoomLabels, null);
		append(zoomGroup);

		String[] soundLabels = {AppManager.getText("m04")};
		soundGroup = new ChoiceGroup("", Choice.MULTIPLE, soundLabels, null);
		// soundGroup is built even when it is not appended, so the setSelectedIndex call below
		// still works; commandAction reads it only when the feature is supported.
		if (DeviceFeature.isSupported()) {
			append(soundGroup);
		}

		String[] keyFeedbackLabels = {AppManager.getText("m11")};
		keyFeedbackGroup = new ChoiceGroup("", Choice.MULTIPLE, keyFeedbackLabels, null);
		// Like soundGroup, this group is built even when it is hidden. commandAction reads it
		// unconditionally, so a hidden group saves back the value it was loaded with.
		if (ScreenConfig.showKeyFeedback) {
			append(keyFeedbackGroup);
		}

		portField = new TextField(AppManager.getText("m05"),  String.valueOf(AppManager.config.port), 14, TextField.NUMERIC);
		append(portField);
		
		// A saved zoom that matches no entry leaves index 0 selected, so OK would then store zoom
		// 3.
		int formZoomIndex = 0;
		int savedZoom = AppManager.config.zoom;
		for(int i = 0; i < zoomLabels.length; i++) {
			if (savedZoom==zoomValues[i]) {
				formZoomIndex = i;
				break;
			}
		}
		
		zoomGroup.setSelectedIndex(formZoomIndex, true);
		
		soundGroup.setSelectedIndex(0, AppManager.config.soundEnabled);
		keyFeedbackGroup.setSelectedIndex(0, AppManager.config.keyFeedbackEnabled);
		
		addCommand(AppManager.okCommand);
		addCommand(AppManager.cancelCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == AppManager.okCommand) {

			// The port is parsed before any other setting is written, so a port that is empty or
			// too large for an int leaves config unchanged and the form open.
			try {
				AppManager.config.port = Integer.parseInt(portField.getString());
			} catch (NumberFormatException e) {
				UIUtil.feedbackFail();
				return;
			}

			int id = zoomGroup.getSelectedIndex();
			AppManager.config.zoom = zoomValues[id];
			
			boolean[] selectedArray = new boolean[1];

			if (soundGroup!=null && DeviceFeature.isSupported()) {
				soundGroup.getSelectedFlags(selectedArray);
				AppManager.config.soundEnabled = selectedArray[0];
			}

			// selectedArray is reused here. Only element 0 is read, and the call overwrites it.
			keyFeedbackGroup.getSelectedFlags(selectedArray);
			AppManager.config.keyFeedbackEnabled = selectedArray[0];

			AppManager.saveConfig(AppManager.config);				
			
			// CacheManager receives the values only after they have been saved.
			CacheManager.setPort(AppManager.config.port);
			CacheManager.setZoom(AppManager.config.zoom);
		} else if (c == AppManager.cancelCommand) {
		}

		// Cancel changes nothing, so it only returns to the previous screen.
		DisplayManager.goBack();
	}
}
