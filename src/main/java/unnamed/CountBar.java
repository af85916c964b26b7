/*
 * List row that shows a task's text next to a count/quantity progress label and a check icon; the
 * background, content and popup paint hooks draw nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CountBar extends ItemInfoPopup {
   public int count;

   public final void paintBackground(Graphics g) {
   }

   public final void paintContent(Graphics g, int x, int y) {
   }

   public final void paintText(Graphics g, int x, int y, int width, int height, boolean selected) {
      int textY = y + height / 2;
      int iconState = selected ? 2 : 1;
      ScrollPanel.drawCheckIcon(g, x, y + 5, 11, 11, iconState, false);
      // Once count reaches quantity, the icon is drawn again in its done state and count is
      // clamped, so a count of 7 against 5 shows as 5/5.
      if (this.count >= this.quantity) {
         ScrollPanel.drawCheckIcon(g, x, y + 5, 11, 11, iconState, true);
         this.count = this.quantity;
      }

      String progress = this.count + "/" + this.quantity;
      TextUtil.drawText(g, progress, x + width, textY - 10, 16727621, 8);
      // Text wraps within the width left after the progress label and 30 pixels of margin; for
      // example, a 200-pixel row with a 40-pixel label leaves 130.
      width -= TextUtil.font.stringWidth(progress) + 30;
      String[] lines = TextUtil.wrapper.wrap(this.text, width);
      textY -= 15;
      if (lines.length >= 2) {
         String[] wrapped = lines;
         int lineCount = lines.length;

         for(int index = 0; index < lineCount; ++index) {
            String line = wrapped[index];
            TextUtil.drawTextLine(g, line, x + 15, textY, 3801118, 20);
            textY += 15;
         }

      } else {
         TextUtil.drawTextLine(g, this.text, x + 15, textY, 3801118, 20);
      }
   }

   public final void paintPopup(Graphics g, int x, int y) {
   }
}
