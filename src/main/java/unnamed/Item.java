package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base for list items with an id and text, where subclasses supply icon, highlight and tooltip
 * drawing.
 */
public abstract class Item {
	public int id;
	public String text;

	public Item() {
		this.text = "";
	}

	public abstract void drawIcon(Graphics g, int x, int y);

	public abstract void drawHighlight(Graphics g, int x, int y, int w, int h,
			boolean selected);

	public abstract void drawTooltip(Graphics g, int x, int y);

	public boolean equals(Object obj) {
		if (obj == null)
			return false;

		// Items are equal only if they share the exact runtime class and id; text is ignored.
		if (getClass() != obj.getClass())
			return false;

		Item other = (Item) obj;
		if (this.id != other.id)
			return false;

		return true;
	}

	public int hashCode() {
		int hash = 7;
		return hash;
	}
}
