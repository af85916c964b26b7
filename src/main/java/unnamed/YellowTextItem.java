/*
 * Tooltip variant whose highlight draws text2 wrapped to the row width minus 4, starting from the
 * row's vertical middle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class YellowTextItem extends Tooltip {
   public String text2;
   public String subtext;
   public String hint;

   public final void drawHighlight(Graphics g, int x, int y, int width, int height, boolean selected) {
      String[] lines = TextUtil.wrapper.wrap(this.text2, width - 4);
      y += height >> 1;
      // With two or more lines, the block starts 7 pixels higher and each following line sits 15
      // pixels below the one before.
      if (lines.length >= 2) {
         y -= 7;
         String[] wrapped = lines;
         int lineCount = lines.length;

         for(int index = 0; index < lineCount; ++index) {
            String line = wrapped[index];
            TextUtil.drawTextWithStyle(g, line, x + 2, y, 16776960, 0, 6);
            y += 15;
         }

      } else {
         TextUtil.drawTextWithStyle(g, this.text2, x + 2, y, 16776960, 0, 6);
      }
   }
}
