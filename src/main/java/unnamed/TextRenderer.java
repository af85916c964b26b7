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
    
    public final int drawString(final Graphics graphics, final String s, final int n, final int n2, final int n3) {
        final int length = s.length();
        final int n4 = n3;
        final int n5 = n2;
        final int n6 = n;
        final int n7 = length;
        final int n8 = 0;
        final String s2 = s;
        final Graphics graphics2 = graphics;
        final TextRenderer textRenderer = this;
        if (textRenderer.isCustomFont) {
            return ((TextUtil)textRenderer.target).drawSubstring(graphics2, s2, n8, n7, n6, n5, n4);
        }
        if (textRenderer.target instanceof Font) {
            graphics2.setFont((Font)textRenderer.target);
            graphics2.drawSubstring(s2, n8, n7, n6, n5, n4);
            return ((Font)textRenderer.target).substringWidth(s2, n8, n7);
        }
        return 0;
    }
    
    public final int stringWidth(final String s) {
        final int length = s.length();
        final int n = 0;
        final String s2 = s;
        final TextRenderer textRenderer = this;
        if (textRenderer.isCustomFont) {
            return ((TextUtil)textRenderer.target).measure(s2, n, length);
        }
        return ((Font)textRenderer.target).substringWidth(s2, n, length);
    }
    
    public final void drawOutlinedString(final Graphics graphics, final int color, final String s, final int n, final int n2, final int n3) {
        final int color2 = graphics.getColor();
        graphics.setColor(color);
        for (int i = -1; i <= 1; ++i) {
            for (int j = -1; j <= 1; ++j) {
                if (i != 0 || j != 0) {
                    this.drawString(graphics, s, n + j, n2 + i, n3);
                }
            }
        }
        graphics.setColor(color2);
        this.drawString(graphics, s, n, n2, n3);
    }
    
    public static void drawString(final Graphics graphics, final String s, final int x, final int y, final int color, final int anchor) {
        TextUtil.drawString(graphics, s, x, y, color, anchor);
    }
    
    public static void drawString(final Graphics graphics, final String s, final int x, final int y, final int color, final int borderColor, final int anchor) {
        TextUtil.drawString(graphics, s, x, y, color, borderColor, anchor);
    }
}
