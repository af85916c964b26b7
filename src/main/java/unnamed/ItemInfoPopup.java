/*
 * Base inventory entry: paintContent draws the view's icon, paintText draws the wrapped name, and
 * paintPopup draws a box with the name and quantity. The public draw methods only forward to these
 * paint methods, so subclasses change the look by overriding the paint methods, as AvatarItem does
 * with paintPopup.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public class ItemInfoPopup
  extends Item
{
  public boolean visible = false;
  public int quantity;
  public byte kind;
  /**
   * Supplies the item image through drawIcon; it must be set before paintContent runs.
   */
  public Tooltip view;
  
  public void paintBackground(Graphics g) {}
  
  public void paintContent(Graphics g, int x, int y)
  {
    this.view.drawIcon(g, x, y);
  }
  
  /**
   * Text wraps to w - 4. One line is centred at y + h/2; two or more start 7 px higher and step
   * down 15 px per line. For example, with h = 40, one line sits at y + 20, while two lines sit at
   * y + 13 and y + 28.
   */
  public void paintText(Graphics g, int x, int y, int w, int h, boolean active)
  {
    String[] lines = TextUtil.boldFont.wrap(this.text, w - 4);
    int textY = y + (h >> 1);
    if (lines.length >= 2)
    {
      textY -= 7;
      String[] wrapped = lines;
      int n = wrapped.length;
      for (int i = 0; i < n; i++)
      {
        String line = wrapped[i];
        TextUtil.drawString(g, line, x + 2, textY, 3801118, 6);
        textY += 15;
      }
    }
    else
    {
      TextUtil.drawString(g, this.text, x + 2, textY, 3801118, 6);
    }
  }
  
  public void paintPopup(Graphics g, int x, int y)
  {
    // Width is 120, or the text width plus 5 when the text is wider than 120.
    int w = TextUtil.boldFont.getWidth(this.text) > 120 ? TextUtil.boldFont.getWidth(this.text) + 5 : 120;
    int h = 40;
    boolean shown = false;
    // Same edge clamping as in AvatarItem: lift above the 20 px bottom margin with a 32 px right
    // shift that the horizontal clamp can take back.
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
  }
  
  public void drawIcon(Graphics g, int x, int y)
  {
    paintContent(g, x, y);
  }
  
  public void drawHighlight(Graphics g, int x, int y, int w, int h, boolean selected)
  {
    paintText(g, x, y, w, h, selected);
  }
  
  public void drawTooltip(Graphics g, int x, int y)
  {
    paintPopup(g, x, y);
  }
}
