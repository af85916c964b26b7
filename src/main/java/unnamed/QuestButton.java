/*
 * A menu button drawn as the shared icon background plus frame 4 of the box sprite; the label is
 * not painted.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class QuestButton extends MenuItem
{
  QuestButton(FarmScreen farm, String label, Action action)
  {
    super(label, action);
  }
  
  public final void paint(Graphics g, int x, int y)
  {
    ScrollPanel.drawIcon(g, x - 15, y - 14);
    Assets.instance.boxSprite.drawFrame(4, x - 10, y - 10, 0, g);
  }
}
