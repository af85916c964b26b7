/*
 * Cuts frames from one image: the constructor derives the column count and the total frame count
 * from the image and frame sizes. Every draw overload forwards to one method that copies the
 * frame's region with Graphics.drawRegion. The others fix the transform or the anchor at 0, which
 * MIDP treats as TOP|LEFT, and differ only in argument order.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// a sheet of equal frames, numbered left to right, top to bottom
public final class Sprite {
	private Image image;
	private int frameWidth;
	public int frameHeight;
	private int columns;
	private int frameCount;

	public Sprite(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		// Integer division drops any partial column or row at the image edge, so those pixels are
		// never drawn.
		this.columns = image.getWidth() / frameWidth;
		this.frameCount = this.columns * (image.getHeight() / frameHeight);
	}

	public final int getWidth() {
		return this.frameWidth;
	}

	public final void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
		// Frame numbers wrap: with 3 columns and 6 frames, frame 10 becomes 4, which is column 1
		// of row 1.
		frame %= this.frameCount;
		g.drawRegion(this.image, frame % this.columns * this.frameWidth, frame / this.columns * this.frameHeight,
				this.frameWidth, this.frameHeight, transform, x, y, anchor);
	}

	public final void draw(int frame, int x, int y, int transform, Graphics g) {
		draw(frame, x, y, transform, 0, g);
	}

	public final void draw(int x, int y, int frame, Graphics g) {
		draw(frame, x, y, 0, 0, g);
	}

	public final void drawFrame(int frame, int x, int y, int transform, Graphics g) {
		draw(frame, x, y, transform, 0, g);
	}

	public final void drawFrame(int x, int y, int frame, Graphics g) {
		draw(frame, x, y, 0, 0, g);
	}

	public final void paintFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
		draw(frame, x, y, transform, anchor, g);
	}

	public final void paintFrame(int frame, int x, int y, int transform, Graphics g) {
		draw(frame, x, y, transform, 0, g);
	}

	public final void drawSprite(int frame, int x, int y, int transform, Graphics g) {
		draw(frame, x, y, transform, 0, g);
	}
}
