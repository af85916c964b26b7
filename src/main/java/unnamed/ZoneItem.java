/*
 * Draws one zone entry: a rounded background, yellow when highlighted and light blue otherwise, an
 * icon picked by the friend list mode, a numbered label, and a status dot.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ZoneItem extends Tooltip {
	public byte status;
	/**
	 * true to draw the entry with the highlighted background
	 */
	public boolean isSelected;
	public boolean highlighted;

	public final void drawHighlight(Graphics g, int x, int y, int w, int h, boolean selected) {
		
		int bgcolor = 0x9be5ff;
		if(isSelected){
			bgcolor = 0xfbd634;
		}
		
		ScrollPanel.fillRoundedBoxRadius(g, x, y, 32, 32, 10, bgcolor);
		ScrollPanel.fillRoundedBoxRadius(g, x, y + 2, w, 28, 10, bgcolor);
		Assets.instance.boxSprite.draw(FriendListScreen.mode, x + 4, y + 4, 0, g);
		// Mode 13 labels the entry Trường with the id; any other mode uses Khu.
		if (FriendListScreen.mode == 13) {
			TextUtil.drawText(g, new StringBuffer().append("Trường ").append(this.id).toString(), x + 40, y + h / 2, 0x3a001e, 6);
		} else {
			TextUtil.drawText(g, new StringBuffer().append("Khu ").append(this.id).toString(), x + 40, y + h / 2, 0x3a001e, 6);
		}
		// Status 2 draws a red dot, 1 yellow and 0 green; any other value keeps the colour already
		// set on the Graphics.
		if (this.status == 2) {
			g.setColor(0xff0000);
		} else if (this.status == 1) {
			g.setColor(0xffff00);
		} else if (this.status == 0) {
			g.setColor(0xff00);
		}
		g.fillRoundRect(x + w - 20, y + h / 2, 5, 5, 5, 5);
	}

	public final void paint(Graphics g, int x, int y, int w, int h, boolean selected) {
		this.isSelected = this.highlighted;
		this.drawHighlight(g, x, y, w, h, selected);
	}
}
