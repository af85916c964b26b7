/*
 * Describes one animation strip in a sheet image. x picks the image from GameData, sourceX and
 * sourceY locate the strip, and height is the frame height, with frames stacked vertically. The
 * five-entry offsetX and offsetY arrays shift the drawn frame for each index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame {
   public int x;
   public int y;
   public int height;
   public int sourceX;
   public int sourceY;
   public int frameCount = 1;
   public byte[] offsetX = new byte[5];
   public byte[] offsetY = new byte[5];
   // the frame width (y) under PetCard's name; where a duel's hit lands
   public int width;
   public int damage;

   // transform 2 mirrors the frame, so the offset is flipped as well
   public final int frameOffsetX(int index, int baseX, int transform) {
      return baseX + this.offsetX[index] - (transform == 2 ? (this.offsetX[index] << 1) + this.y : 0);
   }

   /**
    * Frame n is read at sourceY + n * height; for example, with a height of 32, frame 2 starts 64
    * pixels down.
    */
   public final void drawFrame(Graphics g, int frame, int index, int drawX, int drawY, int transform) {
      g.drawRegion(GameData.getInstance().getImage(this.x), this.sourceX, this.sourceY + frame * this.height, this.y, this.height, transform, drawX + this.offsetX[index] - (transform == 2 ? (this.offsetX[index] << 1) + this.y : 0), drawY + this.offsetY[index], 20);
   }

   /**
    * Unlike drawFrame, this ignores the transform and the offsets and draws the region
    * untransformed at the given point.
    */
   public final void drawSprite(Graphics g, int frame, int drawX, int drawY, int transform) {
      g.drawRegion(GameData.getInstance().getImage(this.x), this.sourceX, this.sourceY + frame * this.height, this.y, this.height, 0, drawX, drawY, 20);
   }

   public final int getDrawX(int index, int baseX, int transform) {
      return this.frameOffsetX(index, baseX, transform);
   }

   public final void paint(Graphics g, int frame, int index, int drawX, int drawY, int transform) {
      this.drawFrame(g, frame, index, drawX, drawY, transform);
   }

   public final void paintFrame(Graphics g, int frame, int drawX, int drawY, int transform) {
      this.drawSprite(g, frame, drawX, drawY, transform);
   }
}
