/*
 * A decoration placed on the farm grid, tying a catalog entry to its cell and elapsed time.
 * paintBackground draws it at its cell, with a frame when it is the farm's selection. paintContent
 * adds an expiry bar, and paintPopup shows a box with name, quantity and the days and hours left.
 * Times are in minutes: expireDays times 1440 is the full lifetime, and subtracting remainingTime
 * gives the minutes left.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class StoredItem extends ItemInfoPopup
{
    /**
     * Grid column; each cell is 24 pixels wide.
     */
    public short x;
    /**
     * Grid row counted upward from the footer, 24 pixels per row.
     */
    public short row;
    public short remainingTime;
    public int pixelX;
    public int pixelY;
    // the catalog entry under its callers' names; FarmScreen's name for the selection (the frame follows FarmScreen.selectedItem)
    public Tooltip item, owner;
    public boolean selected;

    public StoredItem(short itemId)
    {
        super();
        // The entry from findDecoration fills item, owner and view, so all three refer to one
        // object.
        this.item = this.owner = this.view = GameData.getInstance().findDecoration(itemId);
        this.kind = 3;
    }

    public final void paintBackground(Graphics g)
    {
        int left = x * 24;
        // Rows grow upward: row 0 sits at the footer top, and row 2 is 48 pixels above it.
        int top = GameCanvas.screenHeight - GameCanvas.footerHeight - row * 24;
        if (this == FarmScreen.getInstance().selectedItem)
        {
            Assets.instance.boxSprite.drawFrame(19, left, top - view.info.height, 0, g);
        }

        view.drawIcon(g, left, top);
    }

    public final void paintContent(Graphics g, int left, int top)
    {
        super.paintContent(g, left, top);
        // The bar's full length is the lifetime in minutes and its fill is remainingTime; an item
        // that lasts 2 days gives a full length of 2880.
        ScrollPanel.drawProgressBar(g, left + 1, top + 29, 30, ((ItemInfo)view).expireDays * 1440, remainingTime, 9553633, 3801118);
    }

    public final void paintPopup(Graphics g, int left, int top)
    {
        ItemInfo info;
        // times are in minutes, 1440 to a day
        int minutesLeft = (info = (ItemInfo)view).expireDays * 1440 - remainingTime;
        int days = minutesLeft / 1440;
        int boxWidth = 160;
        String text;
        String title = this.text;

        int shifted;
        // The box widens past 160 only for long titles, to the title width plus 5.
        if (TextUtil.boldFont.stringWidth(title) > 160)
        {
            boxWidth = TextUtil.boldFont.stringWidth(title) + 5;
        }

        shifted = 0;
        // If the 55-pixel box would end within 20 pixels of the bottom, it moves up just enough
        // and 32 pixels right. On a 320-high screen a top of 270 becomes 245.
        if (top + 55 > GameCanvas.screenHeight - 20)
        {
            top -= (top + 55 - (GameCanvas.screenHeight - 20));
            left += 32;
            shifted = 1;
        }

        // The box is then pulled left to fit the screen width, undoing the 32-pixel shift if one
        // was made.
        if (left + boxWidth > GameCanvas.screenWidth)
        {
            left -= (left + boxWidth - GameCanvas.screenWidth);
            if (shifted != 0)
            {
                left -= 32;
            }
        }

        ScrollPanel.fillRoundedBox(g, left, top, boxWidth, 55, 16770947);
        top += 5;
        TextUtil.drawText(g, title, left + boxWidth / 2, top, 3801118, 1);
        top += 15;
        text = "Số lượng " + quantity;
        TextUtil.drawTextAt(g, text, left + 5, top, 3801118, 4);
        top += 15;
        int hours;
        // With a 2-day item and remainingTime 100, 2780 minutes are left, which shows as 1 day and
        // 22 hours. A whole number of days prints only the days and returns.
        if (days > 0)
        {
            if ((hours = (info.expireDays * 1440 - remainingTime) % 1440 / 60) <= 0)
            {
                text = "Thời gian còn: " + days + " ngày, ";
                TextUtil.drawTextAt(g, text, left + 5, top, 3801118, 4);
                return;
            }

            text = "Thời gian còn: " + days + " ngày, " + hours + " giờ";
            TextUtil.drawTextAt(g, text, left + 5, top, 3801118, 4);
        }
        else
        {
            // Under a day only hours are shown, so 59 minutes left prints 0 hours.
            hours = (info.expireDays * 1440 - remainingTime) % 1440 / 60;
            text = "Thời gian còn: " + hours + " giờ";
            TextUtil.drawTextAt(g, text, left + 5, top, 3801118, 4);
        }
    }
}
