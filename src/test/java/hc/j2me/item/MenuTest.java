/*
 * Tests the menu grid. The first test checks that firing after a focus move sends that cell's
 * link. The second checks how focus moves, wraps, fails at the edges and scrolls on grids of 8 and
 * 7 cells in three columns with two visible rows. The third checks that a cell's image is drawn
 * from the cell's top.
 */
package hc.j2me.item;

import static org.junit.Assert.assertEquals;

import hc.j2me.ui.DisplayManager;
import hc.j2me.ui.Host;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest {
	@Test
	public void fireOnTheMovedFocusSendsThatCellsLink() throws Exception {
		final Host host = Host.login(Host.screen("start"));
		final ImageGridCanvas menu = (ImageGridCanvas) DisplayManager.getCurrent();
		assertEquals("Main menu", menu.getTitle());
		// KEY_NUM6 moves focus one cell right from the first cell and KEY_NUM5 fires it, so the
		// second cell's link goes out as type 60.
		menu.keyPressed(Canvas.KEY_NUM6);
		menu.keyPressed(Canvas.KEY_NUM5);
		assertEquals("screen:///ncvs", host.read(60));
		host.send(50, Host.screen("form"));
		Host.waitFor(() -> DisplayManager.getCurrent() instanceof UrlForm);
		host.close();
	}

	private static ImageGridCanvas grid(final int count) {
		Host.start();
		final Image[] images = new Image[count];
		final String[] labels = new String[count], links = new String[count];
		for (int i = 0; i < count; i++) {
			images[i] = Image.createImage(16, 16);
			labels[i] = "item" + i;
			links[i] = "screen:///" + i;
		}
		final ImageGridCanvas grid = new ImageGridCanvas("grid", images, labels, links, (short) 3, (short) 3, false,
				(short) count);
		assertEquals(2, grid.visibleRows);
		return grid;
	}

	private static void at(final ImageGridCanvas grid, final int column, final int row, final int topRow)
			throws Exception {
		// topRow is private, so it is read by reflection; selColumn and selRow are visible to this
		// package.
		final Field top = ImageGridCanvas.class.getDeclaredField("topRow");
		top.setAccessible(true);
		assertEquals("column", column, grid.selColumn);
		assertEquals("row", row, grid.selRow);
		assertEquals("top row", topRow, top.getInt(grid));
	}

	private static void press(final ImageGridCanvas grid, final int key, final int column, final int row,
			final int topRow) throws Exception {
		grid.keyPressed(key);
		at(grid, column, row, topRow);
	}

	@Test
	public void theKeysWrapFailAtTheEdgesAndScroll() throws Exception {
		ImageGridCanvas grid = grid(8);
		press(grid, Canvas.KEY_NUM4, 2, 0, 0); // wrap to the row's end
		press(grid, Canvas.KEY_NUM6, 0, 0, 0); // wrap to the row's start
		press(grid, Canvas.KEY_NUM2, 0, 0, 0); // nothing above
		press(grid, Canvas.KEY_NUM8, 0, 1, 0);
		// With 8 cells in rows of 3, the rows hold cells 0-2, 3-5 and 6-7; row 2 lies past the two
		// visible rows, so topRow becomes 1.
		press(grid, Canvas.KEY_NUM8, 0, 2, 1); // past the last visible row
		press(grid, Canvas.KEY_NUM4, 1, 2, 1); // the partial row wraps to its last item
		press(grid, Canvas.KEY_NUM6, 0, 2, 1); // past the last item
		press(grid, Canvas.KEY_NUM2, 0, 1, 1);
		press(grid, Canvas.KEY_NUM2, 0, 0, 0); // above the first visible row
		press(grid, Canvas.KEY_NUM4, 2, 0, 0);
		press(grid, Canvas.KEY_NUM8, 2, 1, 0);
		press(grid, Canvas.KEY_NUM8, 2, 1, 0); // no item below

		grid = grid(7);
		press(grid, Canvas.KEY_NUM8, 0, 1, 0);
		press(grid, Canvas.KEY_NUM8, 0, 2, 1);
		press(grid, Canvas.KEY_NUM4, 0, 2, 1); // the row holds this item only

		// A tap on the down arrow, then a drag downwards, scroll.
		grid = grid(8);
		// A release 30 from the right and 80 from the bottom hits the down arrow, which scrolls
		// topRow to 1 without moving focus.
		grid.pointerReleased(grid.width - 30, grid.height - 80);
		at(grid, 0, 0, 1);
		grid.pointerDragged(10, 10);
		// A drag from y 10 to y 160 brings topRow back to 0, and focus again stays put.
		grid.pointerReleased(10, 160);
		at(grid, 0, 0, 0);
	}

	@Test
	public void aCellsImageStartsAtTheCellsTop() throws Exception {
		final ImageGridCanvas grid = grid(1);
		final Image shot = Image.createImage(grid.width, grid.height);
		grid.paint(shot.getGraphics());
		final int[] pixel = new int[1];
		// The pixel a sixth of the way across and 4 down lies inside the first cell near its top;
		// it must be white, the colour of a new mutable image.
		shot.getRGB(pixel, 0, 1, grid.width / 6, 4, 1, 1);
		assertEquals(0xFFFFFF, pixel[0] & 0xFFFFFF);
	}
}
