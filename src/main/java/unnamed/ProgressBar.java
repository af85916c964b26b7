/*
 * One shared scrollbar: setMax records track height, content length and scroll offset, and paint
 * scales them by height / max; nothing is drawn while the content fits.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProgressBar {
	private static ProgressBar instance;
	private int height;
	private int max;
	private int value;

	public static ProgressBar getInstance() {
		if (instance == null) {
			instance = new ProgressBar();
		}
		return instance;
	}

	public final void setMax(int height, int max, int value) {
		this.height = height;
		this.max = max;
		this.value = value;
	}

	public final void setValue(int value, int target) {
		this.value = value;
	}

	// vertical track with a thumb sized and placed by the visible part of the list
	public final void paint(Graphics g, int x, int y) {
		if (this.max <= this.height) {
			return;
		}
		g.setColor(ScrollPanel.palette[0]);
		g.fillRect(x, y, 4, this.height);
		g.setColor(ScrollPanel.palette[5]);
		// Example: height 100, max 400 and value 200 put the thumb at y + 50, 25 pixels tall.
		g.fillRect(x, y + this.value * this.height / this.max, 4, this.height * this.height / this.max);
	}
}
