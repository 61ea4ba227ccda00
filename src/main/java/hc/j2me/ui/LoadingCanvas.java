package hc.j2me.ui;

import hc.core.ContextManager;
import hc.core.EventCenter;
import hc.core.net.Network;
import hc.core.util.LogManager;
import hc.j2me.AppManager;
import hc.j2me.screen.ScreenConfig;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A double-buffered loading screen that shows a sweeping gradient bar and a scrolling message log.
 */
public class LoadingCanvas extends Canvas implements Repaintable, Runnable {

	private Thread thread;

	/**
	 * Holds at most 20 messages between paints. addMessage drops extra messages until paint drains
	 * the array.
	 */
	String[] messages = new String[20];

	int messageCount = 0;

	private Graphics bufferGraphics;
	private Image bufferImage;
	private boolean initialized;
	private int width;
	private int height;
	private short padding;
	private int red;
	private int green;
	private short maxRows;
	private short rowIndex;
	private short lineHeight;
	private short barHeight;
	private short gradientWidth;
	private short barWidth;
	private int sweepX;
	private int barY;
	private int barBottom;
	private int sweepMax;
	private short sweepStep;
	private volatile boolean stopped = false;
	private boolean keyDown = false;

	/**
	 * Repaints about every 10 ms until stopped is set, either by shutdown or by WindowHandler
	 * through setStopped.
	 */
	public void run() {
		while (!stopped) {
			repaint();
			try {
				Thread.sleep(10);
			} catch (Exception ies) {
			}
		}
	}

	public void startThread() {
		this.thread = new Thread(this);
		this.thread.start();
	}

	public LoadingCanvas() {
		super();
		AppManager.loadingCanvas = this;

		EventCenter.addListener(new WindowHandler(this));
	}

	public void checkNetwork() {
		if (!Network.isAvailable()) {
			LogManager.error(AppManager.getText("1022"));
			return;
		}
	}

	/**
	 * A key released after it was pressed here exits the loading screen, as does any pointer
	 * release. MicroEmulator fires a soft key's command on the press and sends the release to the
	 * screen shown then: that release is not a key on this screen.
	 */
	protected void keyPressed(final int keyCode) {
		keyDown = true;
	}

	protected void keyReleased(final int keyCode) {
		if (keyDown) {
			onExitKey();
		}
	}

	private void shutdown() {
		AppManager.loadingCanvas = null;
		this.thread = null;
		stopped = true;

		DisplayManager.goBack();
	}

	protected void pointerReleased(final int x, final int y) {
		onExitKey();
	}

	/**
	 * When connected, the context handles the exit; otherwise only this canvas is torn down.
	 */
	private void onExitKey() {
		// 退出
		if (AppManager.isConnected) {
			ContextManager.getInstance().exit();
		} else {
			shutdown();
		}
	}

	public void addMessage(final String message) {
		synchronized (messages) {
			if (messageCount < messages.length) {
				messages[messageCount++] = message;
			}
		}
	}

	protected void paint(final Graphics graphics) {

		// The buffer and the layout are computed once from the first paint's size and reused on
		// later paints.
		if (!this.initialized) {
			this.width = getWidth();
			this.height = getHeight();
			this.bufferImage = Image.createImage(this.width, this.height);
			this.bufferGraphics = this.bufferImage.getGraphics();
			this.padding = 1;
			this.barHeight = 3;
			this.gradientWidth = 30;
			this.barWidth = 60;
			this.barY = this.height - 16;
			this.barBottom = this.barY + this.barHeight;
			this.sweepStep = 1;
			this.red = 0;
			this.green = 128;

			this.bufferGraphics.setFont(ScreenConfig.font);
			this.bufferGraphics.setColor(0xcc807039);
			this.bufferGraphics.fillRect(0, 0, this.width, this.height);
			// Compute number of text lines that will fit above loading bar
			this.lineHeight = (short) (ScreenConfig.fontHeight + 2 * this.padding);
			this.maxRows = (short) ((this.barY - 3) / this.lineHeight);

			this.bufferGraphics.setColor(this.red, this.green, 0xff);
			for (int x = 0; x < this.width; x++) {
				this.bufferGraphics.drawLine(x, this.barY, x, this.barBottom);
			}

			// The first loop draws x=59 down to 30 while red climbs to 90, green falls to 98 and
			// blue falls to 135. The second loop walks those values back, so red and green end at
			// 0 and 128 again, matching the base bar colour used for redraws. sweepMax is
			// width-62, so width 176 gives 114.
			int blue = 0xff; // blue value
			// Red ramp up, blue ramp down
			for (int x = (2 * this.gradientWidth) - 1; x >= this.gradientWidth; x--) {
				this.red += 3;
				blue -= 4;
				this.bufferGraphics.setColor(this.red, --this.green, blue);
				this.bufferGraphics.drawLine(x, this.barY, x, this.barBottom);
			}

			// Red ramp down, blue ramp up
			for (int x = this.gradientWidth - 1; x >= 0; x--) {
				this.red -= 3;
				blue += 4;
				this.bufferGraphics.setColor(this.red, ++this.green, blue);
				this.bufferGraphics.drawLine(x, this.barY, x, this.barBottom);
			}
			// Maximum sweep location to give room for gradient and outline
			this.sweepMax = this.width - (2 * this.gradientWidth) - 2;
			this.initialized = true;
		} else {
			// The sweep bounces, reversing direction at 0 and at sweepMax.
			if (this.sweepX >= this.sweepMax) {
				this.sweepStep = -1;
			} else if (this.sweepX <= 0) {
				this.sweepStep = 1;
			}
			this.sweepX += this.sweepStep;
			final int prev = this.sweepX - 1;
			// Shifts the 60-column gradient one pixel.
			if (this.sweepStep == 1) { // left to right
				// Copy gradient one pixel to right
				// prev is location of left gradient pixel
				this.bufferGraphics.copyArea(prev, this.barY, this.barWidth,
						this.barHeight, this.sweepX, this.barY, Graphics.TOP | Graphics.LEFT);
				
				// Redraw the trailing pixel with the bar color
				this.bufferGraphics.setColor(this.red, this.green, 0xff);
				// Repaints the vacated left column in the bar colour so the gradient leaves no
				// trail.
				this.bufferGraphics.drawLine(prev, this.barY, prev,
						this.barBottom);
			} else { // right to left
				// Copy gradient one pixel to left
				this.bufferGraphics.copyArea(this.sweepX, this.barY,
						this.barWidth, this.barHeight, prev, this.barY, Graphics.TOP | Graphics.LEFT);
				// When moving left, the vacated column is the one just past the gradient, at
				// prev+60.
				this.bufferGraphics.setColor(this.red, this.green, 0xff);
				final int next = prev + (2 * this.gradientWidth);
				this.bufferGraphics.drawLine(next, this.barY, next,
						this.barBottom);
			}

			// Copy messages to screen image
			synchronized (this.messages) {
				for (int msg = 0; msg < this.messageCount; msg++) {
					// When the rows are full, everything scrolls up one line and the last row is
					// cleared. rowIndex is decremented first, and the drawString below brings it
					// back to maxRows.
					if (this.rowIndex == this.maxRows) {
						// Scroll rows up to make room
						final int rows = --this.rowIndex * this.lineHeight;
						this.bufferGraphics.copyArea(0, this.lineHeight,
								this.width, rows, 0, 0, Graphics.TOP | Graphics.LEFT);
						// Clear last row for text
						this.bufferGraphics.setColor(0xcc807039);
						this.bufferGraphics.fillRect(0, rows, this.width,
								this.lineHeight);
					}

					this.bufferGraphics.setColor(0x66ff00);
					this.bufferGraphics.drawString(this.messages[msg], 2,
							(this.lineHeight * this.rowIndex++) + this.padding,
							Graphics.TOP | Graphics.LEFT);
				}
				// Each paint drains all pending messages, under the same lock that addMessage
				// uses.
				this.messageCount = 0;
			}
		}

		graphics.drawImage(this.bufferImage, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Used by WindowHandler to end the run loop from outside; returns the value it was given.
	 */
	static Thread setThread(final LoadingCanvas canvas, final Thread thread) {
		canvas.thread = thread;
		return thread;
	}

	static boolean setStopped(final LoadingCanvas canvas, final boolean stopped) {
		canvas.stopped = stopped;
		return stopped;
	}
}
