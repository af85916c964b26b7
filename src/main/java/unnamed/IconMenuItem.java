/*
 * Menu item painted as graphics instead of text: an icon background at (x-15, y-14) and frame 7 of
 * the box sprite at (x-10, y-10), so x=100, y=50 draws at 85,36 and 90,40.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconMenuItem extends MenuItem {

   IconMenuItem(FarmScreen gameContext, String label, Action action) {
      super(label, action);
   }

   public final void paint(Graphics graphics, int x, int y) {
      ScrollPanel.drawIcon(graphics, x - 15, y - 14);
      Assets.instance.boxSprite.paintFrame(7, x - 10, y - 10, 0, graphics);
   }
}
