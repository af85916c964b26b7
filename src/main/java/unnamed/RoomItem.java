package unnamed;

import javax.microedition.lcdui.Graphics;

// a room of a zone, a row of ZoneListScreen (packet 2)
public final class RoomItem extends Tooltip {
	public boolean available;
	public boolean passwordProtected;
	public boolean selected;

	/**
	 * Highlight uses the item's own selected field, not the parameter; mode 13 changes the label
	 * prefix.
	 */
	public final void drawRow(Graphics g, int x, int y, int w, int h, boolean selected) {
		ScrollPanel.fillRoundedBoxRadius(g, x, y + 2, w, 28, 10, this.selected ? 0xfbd634 : 0x9be5ff);
		TextUtil.drawText(g, (FriendListScreen.mode == 13 ? "Lớp " : "Sân ") + this.id + (this.passwordProtected ? " (khóa)" : ""), x + 10, y + h / 2, 0x3a001e, 6);
		TextUtil.drawText(g, "Cấp " + this.level + " - " + this.count + " người - " + this.value + " gold", x + w - 10, y + h / 2, 0x3a001e, 10);
	}
}
