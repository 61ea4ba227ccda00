/*
 * Grid of images with shortened labels, drawn into an off-screen image that forms the bottom layer
 * of a LayerManager beneath optional up and down arrow sprites. The constructor computes square
 * cells from the screen width, paints every cell up to itemCount and puts the focus frame on cell
 * (0,0). Keys, pointer taps and drags move the frame and scroll one row at a time by shifting the
 * buffer and drawing the exposed row. Fire opens the link of the selected cell through
 * UrlLauncher. A cell's index is row * columnCount + column, checked against itemCount.
 */
package hc.j2me.item;

import hc.core.LogConfig;
import hc.core.util.LogManager;
import hc.core.util.Message;
import hc.core.util.MessageHandler;
import hc.core.util.UrlLauncher;
import hc.j2me.MessageDispatcher;
import hc.j2me.UIUtil;
import hc.j2me.util.DataReader;
import hc.j2me.util.Theme;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

// Grid of labelled images; choosing a cell opens the link of that cell.
public class ImageGridCanvas extends GameCanvas implements MessageHandler {
	String[] labels = null;
	Image[] images = null;
	String[] links = null;
	short rowCount = 0;
	short columnCount = 0;
	int width;
	int height;
	/**
	 * The selected cell in grid coordinates, counted from the first grid row rather than from
	 * topRow; both start at 0.
	 */
	short selColumn, selRow;
	/**
	 * The number of whole rows that fit on screen, computed as height / cellHeight.
	 */
	short visibleRows;
	short itemCount;
	short[] columnOffsets = null;
	short[] rowOffsets = null;
	/**
	 * The grid row shown at the top of the screen; drawCell and drawFocus subtract it to turn grid
	 * rows into screen positions.
	 */
	private int topRow = 0;
	private short cellWidth;
	private short cellHeight;
	/**
	 * Pixels left over after dividing the width into equal columns, for example 176 - 58 * 3 = 2
	 * for width 176 and 3 columns.
	 */
	private int leftover = 0;
	private LayerManager layers;
	/**
	 * Each arrow has an active and an idle sprite at the same spot, and only one of each pair is
	 * visible at a time. All four stay null when every item fits on one page.
	 */
	private Sprite upArrowActive;
	private Sprite downArrowActive;
	private Sprite upArrowIdle; // currently disabled arrow
	private Sprite downArrowIdle;
	private final Font font = Theme.labelFont;
	/**
	 * Fill colour of the background, also used to paint over a cell outline when the focus frame
	 * leaves it.
	 */
	private final int background = 0x807039;
	/**
	 * Graphics of the off-screen image; drawing reaches the screen only through flush.
	 */
	private Graphics buffer;
	/**
	 * Set by the first pointerDragged of a gesture together with its start point; pointerReleased
	 * uses it and clears it.
	 */
	private boolean pointerPending = false;
	private int pointerX = -1;
	private int pointerY = -1;

	
	/**
	 * Java evaluates arguments left to right, so the reads happen in this order: title, images,
	 * labels, links, rows, columns, full-screen flag, item count.
	 */
	public ImageGridCanvas() {
		this(DataReader.getInstance().readString(),
				DataReader.getInstance().readImages(),
				DataReader.getInstance().readStrings(), DataReader.getInstance().readStrings(),
				(short) DataReader.getInstance().readInt(),
				(short) DataReader.getInstance().readInt(),
				DataReader.getInstance().readBoolean(),
				(short) DataReader.getInstance().readInt());
	}

	public ImageGridCanvas(String title, Image[] images, String[] labels,
			String[] links, short rowCount, short columnCount,
			boolean isFullscreen, short itemCount) {
		// Passing false keeps key events flowing to keyPressed.
		super(false);
		super.setFullScreenMode(isFullscreen);
		this.images = images;
		this.labels = labels;
		this.links = links;
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		this.itemCount = itemCount;
		// The size is read after the full-screen switch, so it matches the chosen mode.
		width = super.getWidth();
		height = super.getHeight();
		leftover = width - (short) (width / columnCount) * columnCount;
		// Example: width 176 and 3 columns give leftover 2 and cellWidth 58.
		cellWidth = (short) ((width - leftover) / columnCount);
		// The image area is square (cellWidth by cellWidth) with the label below it. With
		// labelHeight 14 this gives 58 + 14 + 2 = 74.
		cellHeight = (short) (cellWidth + Theme.labelHeight // height of the label string
				+ 2 /* spacing between cell and label */);
		// Example: height 208 with cellHeight 74 gives 2 visible rows.
		visibleRows = (short) (height / cellHeight);
		layers = new LayerManager();
		// request canvas to display arrows when there is more than one page
		if (visibleRows * columnCount < itemCount) {
			try {
				Image iconUpActive = Image.createImage("/hc/j2me/res/up_16.png");
				Image iconUpIdle = Image.createImage("/hc/j2me/res/up_di_16.png");
				Image iconDownActive = Image.createImage("/hc/j2me/res/down_16.png");
				Image iconDownIdle = Image.createImage("/hc/j2me/res/down_di_16.png");
				upArrowIdle = new Sprite(iconUpIdle);
				// The up arrow sits 16 pixels above the down arrow, which matches the 16-pixel hit
				// boxes in pointerReleased.
				upArrowIdle.setPosition(width - 32, height - 102);
				layers.append(upArrowIdle);
				upArrowActive = new Sprite(iconUpActive);
				upArrowActive.setPosition(width - 32, height - 102);
				layers.append(upArrowActive);
				// The idle up arrow shows first because the view starts at the top.
				upArrowActive.setVisible(false);
				// downArrowActive is visible while more rows lie below; downArrowIdle replaces it at
				// the end.
				downArrowActive = new Sprite(iconDownActive);
				downArrowActive.setPosition(width - 32, height - 86);
				layers.append(downArrowActive);
				downArrowIdle = new Sprite(iconDownIdle);
				downArrowIdle.setPosition(width - 32, height - 86);
				layers.append(downArrowIdle);
				// The active down arrow shows first because this branch runs only when more items
				// lie below the first page.
				downArrowIdle.setVisible(false);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		// The background sprite is appended last, so it lies beneath the arrows; LayerManager
		// paints lower indices on top.
		Image buff = Image.createImage(width, height);
		buffer = buff.getGraphics();
		Sprite bg = new Sprite(buff);
		layers.append(bg);
		buffer.setColor(background);
		buffer.fillRect(0, 0, width, height);
		// render visible rows in a buffered graphics object
		boolean end = false;
		// Drawing stops at itemCount, so a partly filled last row draws only the cells that exist.
		// For example, 3 columns and 7 items stop at r=2, c=1. Rows below the screen fall outside
		// the buffer and are clipped.
		outer: for (short r = 0; r < rowCount && !end; r++) {
			for (short c = 0; c < columnCount && !end; c++) {
				try {
					if (r * columnCount + c == itemCount) {
						end = true;
						break outer;
					}
					drawCell(c, r);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		// Draws the first focus frame on cell (0,0). The -1 column means there is no earlier cell
		// to repaint.
		moveSelection(selColumn, selRow, (short) -1, (short) -1);
		super.setTitle(title);
	}

	/**
	 * A positive direction scrolls down and any other value scrolls up. The caller must keep
	 * topRow in range. The method switches the arrows, shifts the buffer by one cell height and
	 * draws the newly exposed row, but it does not flush.
	 */
	public void scrollBy(short direction) {
		if (direction > 0) { // scroll down
			topRow++;
			upArrowActive.setVisible(true);
			upArrowIdle.setVisible(false);
			// The down arrow turns idle once the last visible row reaches the end. For example,
			// topRow 1 with 2 visible rows and 3 columns gives 9 >= itemCount 8.
			if ((topRow + visibleRows) * columnCount >= itemCount) {
				downArrowIdle.setVisible(true);
				downArrowActive.setVisible(false);
			}
			// Copies rows 1 to visibleRows-1 up by one cell height, freeing the bottom row.
			buffer.copyArea(0, cellHeight, width, (visibleRows - 1)
					* cellHeight, 0, 0, Graphics.TOP | Graphics.LEFT);
			// render the row coming into view
			clearRow(visibleRows - 1);
			for (short col = 0; col < columnCount; col++) {
				// if less images exists than grid size
				short newRow = (short) (topRow + visibleRows - 1);
				// The new bottom row may be the partly filled last row, so missing cells are
				// skipped.
				if (newRow * columnCount + col < itemCount) {
					drawCell(col, newRow);
				}
			}
		} else { // scroll up
			topRow--;
			if (topRow == 0) {
				upArrowIdle.setVisible(true);
				upArrowActive.setVisible(false);
			}
			downArrowActive.setVisible(true);
			downArrowIdle.setVisible(false);
			// Shifts the visible rows down by one cell height, freeing the top row.
			buffer.copyArea(0, 0, width, (visibleRows - 1) * cellHeight, 0,
					cellHeight, Graphics.TOP | Graphics.LEFT);
			clearRow(0);
			// No itemCount check is needed here, because a row with rows below it is always full.
			for (short col = 0; col < columnCount; col++) {
				drawCell(col, (short) (topRow));
			}
		}
	}

	private void clearRow(int row) {
		buffer.setColor(background);
		buffer.fillRect(0, row * cellHeight, width, cellHeight);
	}

	/**
	 * Draws one cell relative to topRow. It outlines the cell in the background colour, which
	 * erases any focus frame, draws the image centred horizontally with its top at the cell top,
	 * and places the shortened label below it. images and labels need an entry at row *
	 * columnCount + col.
	 */
	private void drawCell(short col, short row) {
		// Determine position of upper left corner of this image.
		// The top row to be displayed is variable. Hence additional
		// calculation.
		int xOffset = col * cellWidth;
		int yOffset = (row) * cellHeight - topRow * cellHeight;
		buffer.setColor(background);
		buffer.drawRoundRect(xOffset, yOffset, cellWidth - 2, cellWidth - 2,
				10, 10);
		int index = row * columnCount + col;
		Image image = images[index];
		String label = labels[index];
		// compute middle of cell
		int centerX = xOffset + (cellWidth / 2);
		// Draw image centered on this point.
		buffer.drawImage(image, centerX, yOffset + image.getHeight() / 2,
				Graphics.VCENTER | Graphics.HCENTER);
		// Draw label.
		label = fitText(label, cellWidth, font);
		Theme.applyStyle(buffer, (short) 6);
		buffer.drawString(label, centerX, yOffset + image.getHeight()
				+ (Theme.labelHeight), Graphics.TOP | Graphics.HCENTER);
	}

	// shortens the text and appends ".." until it fits into the given width
	private String fitText(String text, int width, Font font) {
		String res = text;
		// Each pass drops one more character from the original text and appends the two dots
		// again. For example, if "Calendar.." is too wide, the next try is "Calenda..".
		while (font.stringWidth(res) > width) {
			text = text.substring(0, text.length() - 1);
			res = text + "..";
		}
		return res;
	}

	/**
	 * Uses the same geometry as the outline in drawCell, so redrawing that cell removes the frame.
	 */
	private void drawFocus(short col, short row) {
		// Determine position of upper left corner of this image.
		// The top row to be displayed is variable. Hence additional
		// calculation.
		int xOffset = col * cellWidth;
		int yOffset = (row) * cellHeight - topRow * cellHeight;
		Theme.applyStyle(buffer, (short) 7);
		buffer.drawRoundRect(xOffset, yOffset, cellWidth - 2, cellWidth - 2,
				10, 10);
	}

	/**
	 * Repaints the previous cell to remove its frame (skipped when columnFrom is negative), draws
	 * the new frame and flushes to the screen.
	 */
	public void moveSelection(short columnTo, short rowTo, short columnFrom,
			short rowFrom) {
		LogConfig.result = !LogConfig.disabled ? LogManager.log("To x:" + columnTo + ", y:" + rowTo + ", From x:"
				+ columnFrom + ", y:" + rowFrom) : false;
		if (columnFrom >= 0) {
			drawCell(columnFrom, rowFrom);
		}
		drawFocus(columnTo, rowTo);
		flush();
	}

	/**
	 * Paints every layer, arrows over the buffer sprite, onto the canvas graphics, and
	 * flushGraphics then shows the result.
	 */
	private void flush() {
		Graphics g = getGraphics();
		layers.paint(g, 0, 0);
		flushGraphics();
	}

	protected void sizeChanged(int w, int h) {
		// There is no support for resizable display in this implementation.
	}

	/**
	 * Keys 4, 6, 2, 8 and 5, or the matching game actions, act on the grid. Left and right wrap
	 * within the row. Up and down stop at the grid ends with failure feedback and scroll when the
	 * selection leaves the visible rows. Fire opens the link.
	 */
	protected void keyPressed(int keyCode) {
		int gameAction = getGameAction(keyCode);
		short oldSelectLeft = selColumn;
		short oldSelectTop = selRow;
		if (keyCode == KEY_NUM4 || gameAction == Canvas.LEFT) {
			if (selColumn == 0) {
				// The selected cell is the last item and sits in column 0, so it is the only cell
				// in its row and there is nowhere to wrap.
				if ((selRow * columnCount) + selColumn + 1 == itemCount) {
					UIUtil.feedbackFail();
					return;
				}
				// A full row wraps to its last column; a partial row wraps to its last item. For
				// example, 3 columns, 8 items and row 2 give column 8 - 6 - 1 = 1.
				if (selRow * columnCount + columnCount <= itemCount) {
					selColumn = (short) (columnCount - 1);
				} else {
					selColumn = (short) (itemCount - selRow * columnCount - 1);
				}
			} else {
				selColumn--;
			}
		} else if (keyCode == KEY_NUM6 || gameAction == Canvas.RIGHT) {
			selColumn++;
			if (selColumn == columnCount) {
				selColumn = 0;
			} else {
				// Moving right past the last item of a partial row wraps back to column 0.
				if (selRow * columnCount + selColumn == itemCount) {
					selColumn = 0;
				}
			}
		} else if (keyCode == KEY_NUM2 || gameAction == Canvas.UP) {
			if (selRow == 0) {
				UIUtil.feedbackFail();
				return;
			}
			selRow--;
			// The selection moved above topRow, so the view follows it up one row.
			if ((selRow - topRow) < 0) {
				scrollBy((short) -1);
			}
		} else if (keyCode == KEY_NUM8 || gameAction == Canvas.DOWN) {
			// Down fails when no cell exists directly below. For example, 3 columns, 8 items and
			// cell (2,1) give 2*3 + 2 = 8 >= 8.
			if ((selRow + 1) * columnCount + selColumn >= itemCount) {
				UIUtil.feedbackFail();
				return;
			}
			selRow++;
			if ((selRow - topRow) >= visibleRows) {
				scrollBy((short) 1);
			}
		} else if (keyCode == KEY_NUM5 || gameAction == Canvas.FIRE) {
			// links is indexed like images, and this branch returns without moving the frame or
			// giving feedback.
			int pos = selRow * columnCount + selColumn;
			UrlLauncher.open(links[pos],this);
			return;
		}
		moveSelection(selColumn, selRow, oldSelectLeft, oldSelectTop);
		UIUtil.feedbackOk();
	}

	/**
	 * Only the first point of a drag is kept; later drag events are ignored until the release.
	 */
	public void pointerDragged(int x, int y) {
		if (pointerPending == false) {
			pointerX = x;
			pointerY = y;
			pointerPending = true;
		}
	}

	/**
	 * Dragging down by more than one cell height scrolls up and dragging up scrolls down, each
	 * only while the matching active arrow is visible. Shorter drags do nothing. The result is
	 * always 0.
	 */
	private short autoScroll(int pressX, int pressY, int releaseX, int releaseY) {
		int deltaY = releaseY - pressY;
		if (deltaY > cellHeight) {
			if (upArrowActive != null && upArrowActive.isVisible()) {
				scrollUp();
			}
		} else if (pressY - releaseY > cellHeight) {
			if (downArrowActive != null && downArrowActive.isVisible()) {
				scrollDown();
			}
		}
		return 0;
	}

	/**
	 * A drag scrolls by one row, a tap on an arrow scrolls by one row and a
	 * tap on a cell selects and opens it.
	 */
	protected void pointerReleased(int x, int y) {
		if (pointerPending == true) { // pointerdrag was performed, perform
										// autoscroll
			autoScroll(pointerX, pointerY, x, y);
			pointerPending = false;
			return;
		}
		// Arrow hit tests run only when the arrows exist, using 16 by 16 boxes at the sprite
		// positions.
		if (downArrowActive != null) {
			int downActionX = downArrowActive.getX();
			int downActionY = downArrowActive.getY();
			if (downActionX <= x && x < downActionX + 16) {
				if (downActionY <= y && y < downActionY + 16) {
					if (downArrowActive.isVisible()) {
						scrollDown();
					} else {
						UIUtil.feedbackFail();
					}
					return;
				}
			}
			// upArrowActive is created before downArrowActive, so it is not null here.
			int upActionX = upArrowActive.getX();
			int upActionY = upArrowActive.getY();
			if (upActionX <= x && x < upActionX + 16) {
				if (upActionY <= y && y < upActionY + 16) {
					if (upArrowActive.isVisible()) {
						scrollUp();
					} else {
						UIUtil.feedbackFail();
					}
					return;
				}
			}
		}
		// Click on some other location: try to find an icon that might
		// lie underneath the location of the click.
		short tempCol = (short) (x / cellWidth);
		// Taps in the leftover strip at the right edge give columnCount and are ignored. For
		// example, with cellWidth 58, x=175 gives column 3 of 3.
		if (tempCol >= columnCount) {
			// out of range
			return;
		}
		// The screen row plus topRow gives the grid row.
		short tempRow = (short) (y / cellHeight + topRow);
		if (tempRow * columnCount + tempCol >= itemCount) {
			return; // past the end of the displayed images
		}
		short oldSelectLeft = selColumn;
		short oldSelectTop = selRow;
		selColumn = tempCol;
		selRow = tempRow;
		moveSelection(selColumn, selRow, oldSelectLeft, oldSelectTop);
		// Simulates the fire key, which opens the link of the cell just selected.
		keyPressed(KEY_NUM5);
	}

	/**
	 * Scrolls without changing selRow, redraws the frame on the shifted view and flushes, because
	 * scrollBy does not flush.
	 */
	private void scrollUp() {
		scrollBy((short) -1);
		drawFocus(selColumn, selRow);
		flush();
		UIUtil.feedbackOk();
	}

	private void scrollDown() {
		scrollBy((short) 1);
		drawFocus(selColumn, selRow);
		flush();
		UIUtil.feedbackOk();
	}

	/**
	 * Incoming messages are forwarded unchanged to MessageDispatcher.
	 */
	public void dispatch(Message msg) {
		MessageDispatcher.dispatch(msg);
	}
}
