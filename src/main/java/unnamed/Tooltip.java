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
        this.position = this.counts = new int[2];
        this.level = 0;
        this.lines = new Vector();
    }
    
    public void drawIcon(final Graphics graphics, final int n, final int n2) {
        // center the sprite inside a 32x32 cell
        final int abs = Math.abs(this.info.y - 32);
        final int abs2 = Math.abs(this.info.height - 32);
        this.info.drawSprite(graphics, 0, n + abs / 2, n2 + abs2 / 2, 0);
    }
    
    public void drawHighlight(final Graphics graphics, final int n, final int n2, final int n3, final int n4, final boolean b) {
    }
    
    public void drawTooltip(final Graphics graphics, int n, int n2) {
        final int n3 = n2 + this.height - (GameCanvas.screenHeight - 20);
        if (n3 > 0) {
            final int n4 = n2 - this.height - 32;
            if (n4 < 0 && Math.abs(n3) <= Math.abs(n4)) {
                n2 -= 11;
            }
            else {
                n2 = n4;
            }
        }
        if (n + this.width > GameCanvas.screenWidth) {
            n -= n + this.width - GameCanvas.screenWidth;
        }
        ScrollPanel.fillRoundedBox(graphics, n, n2, this.width, this.height, 16770947);
        int n5 = n2 + 5;
        TextUtil.drawString(graphics, (String)this.lines.elementAt(0), n + this.width / 2, n5, 3801118, 17);
        for (int size = this.lines.size(), i = 1; i < size; ++i) {
            n5 += 15;
            TextUtil.drawAnchoredString(graphics, (String)this.lines.elementAt(i), n + 10, n5, 3801118, 4);
        }
    }
    
    public void clearLines() {
        this.lines.removeAllElements();
    }
    
    public final void parseData(final String rawData) {
        this.rawData = rawData;
        final String[] split = TextUtil.split(rawData, ",");
        this.info.x = Integer.parseInt(split[0]);
        this.info.sourceX = Integer.parseInt(split[1]);
        this.info.sourceY = Integer.parseInt(split[2]);
        this.info.y = this.info.width = Integer.parseInt(split[3]);
        this.info.height = Integer.parseInt(split[4]);
    }
}
