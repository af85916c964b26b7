package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A menu item whose paint draws only the shared highlight image, anchored at x, y.
 */
final class ImageButton extends MenuItem {

	ImageButton(FarmScreen screen, String name, Action action) {
		super(name, action);
	}

	public final void paint(Graphics g, int x, int y) {
		g.drawImage(Assets.instance.highlightImage, x, y, 0);
	}
}
