package hc.j2me.ui;

import hc.core.Context;
import hc.core.EventCenter;
import hc.j2me.AppManager;
import hc.j2me.UIUtil;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * The home canvas: a top bar, the background and, at the right edge, a column of the icons that
 * the server sends (ImageLoadHandler).
 */
public class SpriteStrip extends Canvas {
	/**
	 * Index 0 is the top bar (y 0-34), index 1 the background left of the strip.
	 */
	final LayerManager layerManager = new LayerManager();

	private Sprite frame;

	private Sprite[] sprites;

	public SpriteStrip() {
		// Height 35 covers y 0 to 34.
		layerManager.append(createLayer(getWidth(), 35, 0x336699, 0, 0));
		// 16 pixels narrower than the screen, which leaves the right edge for the 16-pixel-wide
		// icon column. On a 240x320 screen this is 224x285 at y 35.
		layerManager.append(createLayer(getWidth() - 16, getHeight() - 35, 0x807039, 0, 35));
		// Replaces any handler of the same frame type, including one from an earlier strip.
		EventCenter.addListener(new ImageLoadHandler(this));

		addCommand(UIUtil.backCommand);
		addCommand(AppManager.settingsCommand);
		setCommandListener(DisplayManager.commandListener);
	}

	/**
	 * Shows a new home canvas and asks the server for the link's icons.
	 */
	public static void loadScreen(final String link) {
		// Shown before the request goes out, so the handler is in place before the icons can
		// arrive.
		DisplayManager.show(new SpriteStrip());
		Context.getInstance().send((byte) 60, link);
	}

	private static Sprite createLayer(final int w, final int h, final int color, final int x, final int y) {
		// A mutable image, so it can be filled with the colour.
		final Image image = Image.createImage(w, h);
		final Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, w, h);
		final Sprite layer = new Sprite(image);
		layer.setPosition(x, y);
		return layer;
	}

	/**
	 * The frame behind a column of count icons at x, y.
	 */
	static Sprite createFrame(final SpriteStrip strip, final int count, final int x, final int y) {
		// One 16-pixel square per icon: 5 icons give a 16x80 black frame.
		return createLayer(16, count * 16, 0x000000, x, y);
	}

	static int getWidth(final SpriteStrip strip) {
		return strip.getWidth();
	}

	static Sprite getFrame(final SpriteStrip strip) {
		return strip.frame;
	}

	static void setFrame(final SpriteStrip strip, final Sprite frame) {
		strip.frame = frame;
	}

	/**
	 * Shows the icons once they are in place.
	 */
	static void setSprites(final SpriteStrip strip, final Sprite[] sprites) {
		strip.sprites = sprites;
		strip.repaint();
	}

	protected void paint(final Graphics g) {
		// The layers are painted from the origin; the first appended layer is drawn on top.
		layerManager.paint(g, 0, 0);
	}
}
