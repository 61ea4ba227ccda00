/*
 * Handles events of type 40 by turning the payload into ScreenData and drawing its images as a
 * vertical strip on the owning SpriteStrip. The images are shown only when the first image is
 * present. One sprite is added per image, 16 pixels from the right edge, starting at y 35 and
 * stepping 16 down: three images land at 35, 51 and 67.
 */
package hc.j2me.ui;

import hc.core.EventHandler;
import hc.core.StringUtil;
import hc.j2me.screen.ScreenData;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class ImageLoadHandler extends EventHandler {
	private final SpriteStrip owner;

	ImageLoadHandler(final SpriteStrip owner) {
		this.owner = owner;
	}

	public byte getType() {
		return 40;
	}

	public boolean handle(final byte[] data) {
		final String cmdStr = StringUtil.bytesToString(data);
		final ScreenData screenData = new ScreenData(cmdStr);
		final Image[] imgs = screenData.getImages();
		if (imgs[0] != null) {
			final Sprite[] sps = new Sprite[imgs.length];
			SpriteStrip.setFrame(this.owner, SpriteStrip.createFrame(this.owner, imgs.length, SpriteStrip.getWidth(this.owner) - 16,
					35));
			// Inserting the frame at index 2 and each sprite at index 1 keeps the sprites drawn
			// above the frame.
			this.owner.layerManager.insert(SpriteStrip.getFrame(this.owner), 2);
			int currentY = 35;
			for (int i = 0; i < imgs.length; i++) {
				final Sprite sp = new Sprite(imgs[i]);
				sp.setPosition(SpriteStrip.getWidth(this.owner) - 16, currentY);
				this.owner.layerManager.insert(sp, 1);
				sps[i] = sp;
				currentY += 16;
			}
			SpriteStrip.setSprites(this.owner, sps);
		}
		return true;
	}

}
