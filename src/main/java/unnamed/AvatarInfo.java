package unnamed;

import javax.microedition.lcdui.Graphics;

// an avatar (catalog kind 4), read like a decoration; a player's avatar view
public final class AvatarInfo extends ItemInfo {
	// expireDays under AvatarItem's name
	public short day;

	/**
	 * Both draw and paint only draw the icon at (x, y).
	 */
	public final void draw(Graphics g, int x, int y) {
		this.drawIcon(g, x, y);
	}

	public final void paint(Graphics g, int x, int y) {
		this.drawIcon(g, x, y);
	}
}
