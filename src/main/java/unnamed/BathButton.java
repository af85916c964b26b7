/*
 * Menu item drawn as an icon backdrop with box-sprite frame 8 on top, both offset up-left from the
 * given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class BathButton extends MenuItem {
   BathButton(FarmScreen farm, String label, Action action) {
      super(label, action);
   }

   public final void paintButton(Graphics g, int x, int y) {
      ScrollPanel.drawIcon(g, x - 15, y - 14);
      Assets.instance.boxSprite.paintFrame(8, x - 10, y - 10, 0, g);
   }
}
