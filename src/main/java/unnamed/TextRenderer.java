/*
 * Draws and measures strings through one of two font kinds: the game's own TextUtil font or a
 * platform Font. The instanceof test runs once in the constructor, and its result is kept in
 * isCustomFont.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextRenderer
{
    private Object target;
    private boolean isCustomFont;
    
    public TextRenderer(final Object o) {
        super();
        this.target = o;
        this.isCustomFont = (o instanceof TextUtil);
    }
    
    public final int drawString(final Graphics graphics, final String s, final int x, final int y, final int anchor) {
        final int length = s.length();
        if (this.isCustomFont) {
            return ((TextUtil)this.target).drawSubstring(graphics, s, 0, length, x, y, anchor);
        }
        // For a platform Font the text is drawn in the graphics' current colour and its substring
        // width is returned; a target of neither kind draws nothing and yields 0.
        if (this.target instanceof Font) {
            graphics.setFont((Font)this.target);
            graphics.drawSubstring(s, 0, length, x, y, anchor);
            return ((Font)this.target).substringWidth(s, 0, length);
        }
        return 0;
    }
    
    public final int stringWidth(final String s) {
        final int length = s.length();
        if (this.isCustomFont) {
            return ((TextUtil)this.target).measure(s, 0, length);
        }
        return ((Font)this.target).substringWidth(s, 0, length);
    }
    
    public final void drawOutlinedString(final Graphics graphics, final int color, final String s, final int x, final int y, final int anchor) {
        // The outline comes from drawing the text eight times in the outline colour, once shifted
        // a pixel in each direction; for (10, 20) that is every point from (9, 19) to (11, 21)
        // except the centre. The previous colour is then restored and the text drawn once more on
        // top.
        final int previousColor = graphics.getColor();
        graphics.setColor(color);
        for (int i = -1; i <= 1; ++i) {
            for (int j = -1; j <= 1; ++j) {
                if (i != 0 || j != 0) {
                    this.drawString(graphics, s, x + j, y + i, anchor);
                }
            }
        }
        graphics.setColor(previousColor);
        this.drawString(graphics, s, x, y, anchor);
    }
    
    public static void drawString(final Graphics graphics, final String s, final int x, final int y, final int color, final int anchor) {
        TextUtil.drawString(graphics, s, x, y, color, anchor);
    }
    
    public static void drawString(final Graphics graphics, final String s, final int x, final int y, final int color, final int borderColor, final int anchor) {
        TextUtil.drawString(graphics, s, x, y, color, borderColor, anchor);
    }
}
