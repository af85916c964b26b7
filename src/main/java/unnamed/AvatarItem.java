/*
 * Draws the info popup for an avatar item, adding a remaining-time row to the base item popup. The
 * constructor looks up the avatar record by id and stores it as the view. paintPopup casts the
 * view back and works out the minutes left from the avatar's day count and startMinute. It then
 * sizes the box, keeps it on screen, and draws the name, the quantity and, while time remains, the
 * days and hours left.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class AvatarItem
  extends ItemInfoPopup
{
  public short startMinute;
  public boolean timed;
  
  public AvatarItem(short id)
  {
    this.view = GameData.getInstance().findAvatar(id);
    this.kind = 4;
  }
  
  public final void paintPopup(Graphics g, int x, int y)
  {
    AvatarInfo info = (AvatarInfo)this.view;
    // Minutes left: day times 1440 minutes per day, minus the start minute. For example, day 2
    // with startMinute 100 gives 2780.
    int remaining = info.day * 1440 - this.startMinute;
    // A negative remainder drops the time row, so the box shrinks from 160x55 to 120x40 (see h
    // below).
    int w = remaining < 0 ? 120 : 160;
    if (TextUtil.boldFont.getWidth(this.text) > w) {
      w = TextUtil.boldFont.getWidth(this.text) + 5;
    }
    int h = remaining < 0 ? 40 : 55;
    boolean shown = false;
    // If the box would pass 20 px above the bottom edge, it is lifted to fit and moved 32 px
    // right; the horizontal clamp below takes that 32 px back if the box then overflows.
    if (y + h > GameCanvas.screenHeight - 20)
    {
      y -= y + h - (GameCanvas.screenHeight - 20);
      x += 32;
      shown = true;
    }
    if (x + w > GameCanvas.screenWidth)
    {
      x -= x + w - GameCanvas.screenWidth;
      if (shown) {
        x -= 32;
      }
    }
    ScrollPanel.fillRoundedBox(g, x, y, w, h, 16770947);
    y += 5;
    TextUtil.drawString(g, this.text, x + w / 2, y, 3801118, 1);
    y += 15;
    TextUtil.drawStringAnchored(g, "S\u1ed1 l\u01b0\u1ee3ng " + this.quantity, x + 5, y, 3801118, 4);
    if (remaining >= 0)
    {
      y += 15;
      // Tracing 2780 minutes: 2780/1440 gives 1 day, and 2780%1440 = 1340, /60 gives 22 hours.
      int daysRemaining = (info.day * 1440 - this.startMinute) / 1440;
      int hoursRemaining;
      if (daysRemaining > 0)
      {
        hoursRemaining = (info.day * 1440 - this.startMinute) % 1440 / 60;
        // With whole days and no leftover hours, the hours part is left off the text.
        if (hoursRemaining <= 0) {
          TextUtil.drawStringAnchored(g, "Th\u1eddi gian c\u00f2n: " + daysRemaining + " ng\u00e0y, ", x + 5, y, 3801118, 4);
        } else {
          TextUtil.drawStringAnchored(g, "Th\u1eddi gian c\u00f2n: " + daysRemaining + " ng\u00e0y, " + hoursRemaining + " gi\u1edd", x + 5, y, 3801118, 4);
        }
      }
      else
      {
        hoursRemaining = (info.day * 1440 - this.startMinute) % 1440 / 60;
        TextUtil.drawStringAnchored(g, "Th\u1eddi gian c\u00f2n: " + hoursRemaining + " gi\u1edd", x + 5, y, 3801118, 4);
      }
    }
  }
}
