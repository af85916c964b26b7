/*
 * Holds an editable one-line text with a mode and a character limit. Key codes go through
 * handleKey, which appends or deletes characters; click hands the text to a full-screen TextBox;
 * paint draws the box, the text (as stars in password mode) and a caret that blinks with the
 * update counter. click needs the static midlet set, because the display is looked up from it.
 * Most other methods are plain aliases forwarding to setText, handleKey, update, setMode or
 * setMaxChars.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

// a one-line text field; keys type into it, its soft key opens the phone's own editor
public final class ListEntry {
	public static MIDlet midlet;
	public static Canvas gameCanvas;
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean focused;
	public boolean selected;
	public boolean visible;
	public boolean disabled;
	public boolean pressed;
	public MenuItem keyAction;
	public MenuItem menuItem;
	public MenuItem action;
	public MenuItem command;
	public MenuItem inputType;
	public int tabIndex;
	private String text = "";
	// 0 any text, 1 digits, 2 password, 3 letters and digits (account)
	private int mode;
	private int maxChars = 100;
	private int counter;

	public ListEntry() {
		// All five MenuItem fields share one item whose ClickAction holds this entry, so changing
		// that item's label or action changes it for every field.
		this.keyAction = this.menuItem = this.action = this.command = this.inputType = new MenuItem("Nhập", new ClickAction(this));
	}

	/**
	 * Only ASCII digits and letters pass; accented letters, spaces and symbols are rejected, which
	 * is what mode 3 relies on.
	 */
	public static boolean isAllowedChar(char c) {
		return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
	}

	public final String getText() {
		return this.text;
	}

	public final void setText(String text) {
		// Null becomes empty, so text is never null and the length checks in clear, handleKey and
		// paint stay valid.
		this.text = text == null ? "" : text;
	}

	public final void setValue(String text) {
		setText(text);
	}

	public final void setLabel(String text) {
		setText(text);
	}

	// deletes the last character
	public final void clear() {
		// An empty text is left as it is, so repeated deletes are harmless.
		if (this.text.length() > 0) {
			this.text = this.text.substring(0, this.text.length() - 1);
		}
	}

	// edits the text in the phone's TextBox; TextInputListener brings it back
	public final void click() {
		// The box starts with the current text and maxChars as its limit; mode 1 maps to NUMERIC,
		// mode 2 to PASSWORD, and any other mode, mode 3 included, to ANY, so the
		// letters-and-digits rule holds only for keys typed through handleKey.
		TextBox box = new TextBox("", this.text, this.maxChars,
				this.mode == 1 ? TextField.NUMERIC : this.mode == 2 ? TextField.PASSWORD : TextField.ANY);
		box.addCommand(new Command("OK", Command.OK, 1));
		box.addCommand(new Command("Hủy", Command.CANCEL, 1));
		box.setCommandListener(new TextInputListener(this, box));
		// The box replaces whatever is currently displayed.
		Display.getDisplay(midlet).setCurrent(box);
	}

	public final void handleKey(int key) {
		char c = (char) key;
		// Both -8 and 8 delete the last character.
		if (key == -8 || key == 8) {
			clear();
		} else if (key >= 32 && this.text.length() < this.maxChars && (this.mode != 1 || c >= '0' && c <= '9')
				&& (this.mode != 3 || isAllowedChar(c))) {
			// Reached for a key of 32 or more that passes the limit and mode checks: with maxChars
			// 3 and mode 1, "12" plus '5' becomes "125", after which '6' is dropped for length.
			this.text += c;
		}
	}

	public final void onKey(int key) {
		handleKey(key);
	}

	public final void onKeyPressed(int key) {
		handleKey(key);
	}

	public final void setValue(int key) {
		handleKey(key);
	}

	public final void setSelectedIndex(int key) {
		handleKey(key);
	}

	public final void update() {
		// Counts calls; paint shows the caret while counter / 5 is even, so it stays on for 5
		// calls and off for the next 5.
		this.counter++;
	}

	public final void onUpdate() {
		update();
	}

	public final void tick() {
		update();
	}

	public final void animate() {
		update();
	}

	/**
	 * Applies to later keys, clicks and paints; text already entered is not filtered again.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void select(int mode) {
		setMode(mode);
	}

	public final void setStyle(int mode) {
		setMode(mode);
	}

	public final void setAlignment(int mode) {
		setMode(mode);
	}

	public final void setMaxChars(int maxChars) {
		// Limits only later typing and the TextBox size; text that is already longer is kept.
		this.maxChars = maxChars;
	}

	public final void setLabelWidth(int maxChars) {
		setMaxChars(maxChars);
	}

	public final void paint(Graphics g) {
		// The caller's clip is saved here and restored at the end, because the text is clipped to
		// the box interior.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		// Any of focused, selected or visible makes the box active: a palette[4] border and a
		// blinking caret instead of a palette[0] border.
		boolean active = this.focused || this.selected || this.visible;
		g.setColor(active ? ScrollPanel.palette[4] : ScrollPanel.palette[0]);
		g.fillRect(this.x, this.y, this.width, this.height);
		g.setColor(ScrollPanel.palette[5]);
		// Covering all but the outer pixel leaves the first rectangle showing as a one-pixel
		// border.
		g.fillRect(this.x + 1, this.y + 1, this.width - 2, this.height - 2);
		String shown = this.text;
		if (this.mode == 2) {
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < this.text.length(); i++) {
				stars.append('*');
			}
			shown = stars.toString();
		}
		// long text scrolls so that its end stays visible
		int textWidth = TextUtil.font.stringWidth(shown);
		int textX = this.x + 3;
		// Example: x 10, width 60 and text 70 wide: 70 > 52, so textX = 10 + 60 - 5 - 70 = -5 and
		// the text ends at 65, five pixels inside the right edge.
		if (textWidth > this.width - 8) {
			textX = this.x + this.width - 5 - textWidth;
		}
		// clipRect intersects with the caller's clip, so the text stays inside both.
		g.clipRect(this.x + 1, this.y + 1, this.width - 2, this.height - 2);
		// drawText sets color 0 on g, and the caret below is drawn in that same color.
		TextUtil.drawText(g, shown, textX, this.y + this.height / 2, 0, Graphics.LEFT | Graphics.VCENTER);
		if (active && this.counter / 5 % 2 == 0) {
			// The caret is one pixel wide, just after the text end and 3 pixels in from the top
			// and bottom.
			g.fillRect(textX + textWidth + 1, this.y + 3, 1, this.height - 6);
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
