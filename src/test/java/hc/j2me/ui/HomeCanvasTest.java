/*
 * Logs in, answers the program's home link with the home screen, and checks that the canvas stacks
 * three icons at its right edge with a frame behind them.
 */
package hc.j2me.ui;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.game.Layer;

import org.junit.Test;

public class HomeCanvasTest {
	@Test
	public void theServersIconsStandAtTheRightEdge() throws Exception {
		final Host host = Host.login("N_Cvs");
		final SpriteStrip strip = (SpriteStrip) DisplayManager.getCurrent();
		assertEquals("screen:///home", host.read(60));
		host.send(40, Host.screen("home"));
		Host.waitFor(() -> strip.layerManager.getSize() == 6);
		// The top bar, three icons, the background, then the frame behind the icons.
		for (int i = 1; i <= 3; i++) {
			final Layer icon = strip.layerManager.getLayerAt(i);
			assertEquals(strip.getWidth() - 16, icon.getX());
			// Icons sit 16 apart going up the screen: layer 1 at 67, layer 2 at 51, layer 3 at 35.
			assertEquals(35 + 16 * (3 - i), icon.getY());
		}
		assertEquals(35, strip.layerManager.getLayerAt(5).getY());
		assertEquals(48, strip.layerManager.getLayerAt(5).getHeight());
		host.close();
	}
}
