/*
 * Plays a tone through the Mobile Media API, logging a failure instead of throwing.
 */
package hc.j2me.util;

import hc.core.util.LogManager;

import javax.microedition.media.Manager;

public class TonePlayer {
	public static void play(final int note, final int duration, final int volume) {
		try {
			Manager.playTone(note, duration, volume);
		} catch (final Exception ex) {
			LogManager.error("Tone failed: " + ex);
		}
	}
}
