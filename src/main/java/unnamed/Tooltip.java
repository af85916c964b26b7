/*
 * Item that carries catalog data and a vector of text lines, and paints either a centred icon or a
 * tooltip box kept on screen. parseData fills the sprite frame info from a comma-separated record,
 * so info must be set before either of them runs.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public class Tooltip extends Item
{
    public int count;
    public byte type;
    public int[] counts;
    public short id2;
    public SpriteFrame info;
    protected Vector lines;
    public short level;
    public int width;
    public int height;
    public int value;
    public String rawData;
    // the catalog kind (0-4), the prices under their other name, the exp points, -4's label
    public int kind;
    public int[] position;
    public int price;
    public String label;
    
    public Tooltip() {
        super();
        // position and counts share one two-element array, so writing through either name changes
        // both.
        this.position = this.counts = new int[2];
        this.level = 0;
        this.lines = new Vector();
    }
    
    public void drawIcon(final Graphics graphics, final int x, final int y) {
        // center the sprite inside a 32x32 cell
        final int marginX = Math.abs(this.info.y - 32);
        final int marginY = Math.abs(this.info.height - 32);
        // After parseData, info.y equals info.width. A 20-pixel frame gives a margin of 12 and an
        // offset of 6, and a 40-pixel one gives an offset of 4.
        this.info.drawSprite(graphics, 0, x + marginX / 2, y + marginY / 2, 0);
    }
    
    public void drawHighlight(final Graphics graphics, final int x, final int y, final int width, final int height, final boolean selected) {
    }
    
    public void drawTooltip(final Graphics graphics, int x, int y) {
        // A box running past 20 pixels above the screen bottom moves above the anchor, unless that
        // would push more of it off the top than the overflow; then it only rises 11 pixels. With
        // screen height 320 and a 60-high box, y = 290 overflows by 50 and moves to 290 - 60 - 32
        // = 198.
        final int overflow = y + this.height - (GameCanvas.screenHeight - 20);
        if (overflow > 0) {
            final int aboveY = y - this.height - 32;
            if (aboveY < 0 && Math.abs(overflow) <= Math.abs(aboveY)) {
                y -= 11;
            }
            else {
                y = aboveY;
            }
        }
        // A box past the right edge slides left until its right side meets the screen edge: x 200,
        // width 60 and screen 240 give 180.
        if (x + this.width > GameCanvas.screenWidth) {
            x -= x + this.width - GameCanvas.screenWidth;
        }
        ScrollPanel.fillRoundedBox(graphics, x, y, this.width, this.height, 16770947);
        int lineY = y + 5;
        // lines must hold at least one entry. The first is a centred heading, and each further
        // line is left-aligned 15 pixels lower.
        TextUtil.drawString(graphics, (String)this.lines.elementAt(0), x + this.width / 2, lineY, 3801118, 17);
        for (int size = this.lines.size(), i = 1; i < size; ++i) {
            lineY += 15;
            TextUtil.drawAnchoredString(graphics, (String)this.lines.elementAt(i), x + 10, lineY, 3801118, 4);
        }
    }
    
    public void clearLines() {
        this.lines.removeAllElements();
    }
    
    public final void parseData(final String rawData) {
        this.rawData = rawData;
        final String[] split = TextUtil.split(rawData, ",");
        // Expects at least five integers: x, sourceX, sourceY, a size stored in both y and width,
        // and height. "1,2,3,24,30" sets y and width to 24 and height to 30.
        this.info.x = Integer.parseInt(split[0]);
        this.info.sourceX = Integer.parseInt(split[1]);
        this.info.sourceY = Integer.parseInt(split[2]);
        this.info.y = this.info.width = Integer.parseInt(split[3]);
        this.info.height = Integer.parseInt(split[4]);
    }
}
