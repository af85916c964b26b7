/*
 * Wraps an MIDP Font, with two instances: the plain and the bold small system fonts. Instance
 * methods measure and draw with the wrapped face. The static helpers split text and draw strings,
 * always with the plain font, turning VCENTER and BOTTOM into a TOP anchor by shifting y. Most
 * static drawing names are aliases of drawText.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// a font (a phone font behind the game's names) and the static text helpers
public final class TextUtil {
	public static TextUtil font = new TextUtil(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	public static TextUtil boldFont = new TextUtil(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
	/**
	 * These four aliases share the plain object rather than being separate fonts; boldFont is the
	 * only other instance.
	 */
	public static TextUtil smallFont = font;
	public static TextUtil metrics = font;
	public static TextUtil wrapper = font;
	public static TextUtil instance = font;
	private Font face;

	private TextUtil(Font face) {
		this.face = face;
	}

	/**
	 * Both height getters return the face height; drawText uses the plain font's height for its
	 * vertical anchors.
	 */
	public final int getHeight() {
		return this.face.getHeight();
	}

	public final int getLineHeight() {
		return this.face.getHeight();
	}

	public final int stringWidth(String text) {
		return this.face.stringWidth(text);
	}

	public final int getWidth(String text) {
		return this.face.stringWidth(text);
	}

	public final int measure(String text) {
		return this.face.stringWidth(text);
	}

	public final int measure(String text, int offset, int length) {
		return this.face.substringWidth(text, offset, length);
	}

	public final int drawSubstring(Graphics g, String text, int offset, int length, int x, int y, int anchor) {
		g.setFont(this.face);
		// Leaves this face set on g for later drawing, and returns the width of the part drawn.
		g.drawSubstring(text, offset, length, x, y, anchor);
		return this.face.substringWidth(text, offset, length);
	}

	// breaks the text at spaces into lines no wider than maxWidth
	public final String[] wrap(String text, int maxWidth) {
		// Words come from split on single spaces, so double spaces yield empty words and an empty
		// text yields one empty line.
		String[] words = split(text, " ");
		Vector lines = new Vector();
		String line = words[0];
		for (int i = 1; i < words.length; i++) {
			// Greedy: a word joins the line while the joined width fits, and a single word wider
			// than maxWidth still gets its own unbroken line. Example: if "a b" fits but "a b c"
			// does not, the lines are "a b" and "c".
			if (this.face.stringWidth(line + " " + words[i]) > maxWidth) {
				lines.addElement(line);
				line = words[i];
			} else {
				line = line + " " + words[i];
			}
		}
		lines.addElement(line);
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static String[] split(String text, String separator) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		// Every separator ends a part, so "a;;b" gives "a", "" and "b", and a trailing separator
		// gives a trailing empty part; text without the separator gives one part.
		while ((end = text.indexOf(separator, start)) >= 0) {
			parts.addElement(text.substring(start, end));
			start = end + separator.length();
		}
		parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	// anchor: Graphics LEFT/HCENTER/RIGHT with TOP, VCENTER or BOTTOM (none = LEFT, TOP)
	public static void drawText(Graphics g, String text, int x, int y, int color, int anchor) {
		// MIDP rejects VCENTER for text, so the vertical anchor becomes a y shift and drawString
		// always gets TOP: with a 14-pixel font, VCENTER at y 50 puts the top at 43 and BOTTOM
		// puts it at 36.
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= font.getHeight() / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= font.getHeight();
		}
		// Keeps only the horizontal bits; if none are left, LEFT is used, because drawString needs
		// one horizontal bit alongside TOP.
		anchor &= Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT;
		// The color and font stay set on g after drawing.
		g.setColor(color);
		g.setFont(font.face);
		g.drawString(text, x, y, (anchor == 0 ? Graphics.LEFT : anchor) | Graphics.TOP);
	}

	public static void drawText(Graphics g, String text, int x, int y, int anchor) {
		// Uses g's current color.
		drawText(g, text, x, y, g.getColor(), anchor);
	}

	// the text with a one-pixel border of borderColor
	public static void drawText(Graphics g, String text, int x, int y, int color, int borderColor, int anchor) {
		// Four copies in borderColor are drawn one pixel left, right, up and down, then the main
		// color on top; the diagonal corners are not filled.
		drawText(g, text, x - 1, y, borderColor, anchor);
		drawText(g, text, x + 1, y, borderColor, anchor);
		drawText(g, text, x, y - 1, borderColor, anchor);
		drawText(g, text, x, y + 1, borderColor, anchor);
		drawText(g, text, x, y, color, anchor);
	}

	/**
	 * This and the following methods forward their arguments unchanged to one of the two drawText
	 * overloads.
	 */
	public static void drawString(Graphics g, String text, int x, int y, int color, int anchor) {
		drawText(g, text, x, y, color, anchor);
	}

	public static void drawString(Graphics g, String text, int x, int y, int color, int borderColor, int anchor) {
		drawText(g, text, x, y, color, borderColor, anchor);
	}

	public static void drawAnchoredString(Graphics g, String text, int x, int y, int color, int anchor) {
		drawText(g, text, x, y, color, anchor);
	}

	public static void drawStringAnchored(Graphics g, String text, int x, int y, int color, int anchor) {
		drawText(g, text, x, y, color, anchor);
	}

	public static void drawTextAligned(Graphics g, String text, int x, int y, int color, int anchor) {
		drawText(g, text, x, y, color, anchor);
	}

	public static void drawTextAt(Graphics g, String text, int x, int y, int color, int anchor) {
		drawText(g, text, x, y, color, anchor);
	}

	public static void drawTextBold(Graphics g, String text, int x, int y, int color, int anchor) {
		drawText(g, text, x, y, color, anchor);
	}

	public static void drawTextLeft(Graphics g, String text, int x, int y, int color, int anchor) {
		drawText(g, text, x, y, color, anchor);
	}

	public static void drawTextLine(Graphics g, String text, int x, int y, int color, int anchor) {
		drawText(g, text, x, y, color, anchor);
	}

	public static void drawTextWithStyle(Graphics g, String text, int x, int y, int color, int borderColor, int anchor) {
		drawText(g, text, x, y, color, borderColor, anchor);
	}
}
