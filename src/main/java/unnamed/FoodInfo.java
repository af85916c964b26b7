/*
 * Tooltip for a food item that rebuilds its lines as name, price, experience and nutrition, then
 * sizes itself to fit the widest line.
 */
package unnamed;

public final class FoodInfo extends Tooltip {
   public short nutrition;
   public short nutritionBonus;

   public FoodInfo() {
      super.info = new SpriteFrame();
   }

   public final void clearLines() {
      super.clearLines();
      super.lines.addElement(super.text);
      String price = "";
      // Each currency appears only when its count is positive; when both counts are zero, the
      // price line stays an empty string.
      if (super.counts[0] > 0) {
         price = price + "Gold " + super.counts[0];
      }

      if (super.counts[1] > 0) {
         price = price + " Dina " + super.counts[1];
      }

      super.lines.addElement(price);
      String experience = "Kinh nghiệm " + super.price;
      super.lines.addElement(experience);
      String nutritionLine = "Giá trị dinh dưỡng " + this.nutrition;
      super.lines.addElement(nutritionLine);
      // Width is the widest line plus 20 pixels of padding; height is fixed at 70, whatever the
      // number of lines.
      int maxWidth = -999;
      int lineCount = super.lines.size();

      for(int index = 0; index < lineCount; ++index) {
         String line = (String)super.lines.elementAt(index);
         int lineWidth;
         if ((lineWidth = TextUtil.font.stringWidth(line)) > maxWidth) {
            maxWidth = lineWidth;
         }
      }

      super.width = maxWidth + 20;
      super.height = 70;
   }
}
