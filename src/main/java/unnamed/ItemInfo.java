/*
 * Tooltip for a catalog item. clearLines rebuilds the text as title, price, experience, expiry
 * days and level, then sizes the box to the widest line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ItemInfo extends Tooltip
{
    /**
     * Lifetime in days; StoredItem multiplies it by 1440 to get minutes for its bar and countdown.
     */
    public short expireDays;
    public boolean sellable;

    public final void drawHighlight(Graphics g, int x, int y, int w, int h, boolean selected)
    {
    }

    public ItemInfo()
    {
        super();
        this.info = new SpriteFrame();
    }

    public final void clearLines()
    {
        super.clearLines();
        String title = this.text;
        int value = this.price;
        this.lines.addElement(title);
        String priceText ="";
        String line;
        // Each currency is added only when its count is positive, so a free item gets an empty
        // price line. With counts 0 and 20 the line is " Dina 20", with a leading space.
        if (counts[0] > 0)
        {
            line = priceText + "Gold " + counts[0];
            priceText = line;
        }

        if (counts[1] > 0)
        {
            line = priceText + " Dina " + counts[1];
            priceText = line;
        }

        this.lines.addElement(priceText);
        // The experience line shows the inherited price field.
        line = "Kinh nghiệm " + value;
        this.lines.addElement(line);
        line = "Thời gian hết hạn " + expireDays + " ngày";
        this.lines.addElement(line);
        line = "Cấp độ: " + level;
        this.lines.addElement(line);
        int maxWidth = -999;
        int lineCount = this.lines.size();
        for (int i = 0; i < lineCount; ++i)
        {
            String text = (String)this.lines.elementAt(i);
            int textWidth;
            if ((textWidth = TextUtil.font.stringWidth(text)) > maxWidth)
            {
                maxWidth = textWidth;
            }
        }

        // Width is the widest line plus 20 pixels of padding; height stays 85 whatever the line
        // count.
        this.width = maxWidth + 20;
        this.height = 85;
    }
}
