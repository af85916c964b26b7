/*
 * Short-lived effect in which a few points drop from an origin and are drawn with small sprites.
 * show or init seeds the points and sprites, update moves each point down by its own speed and
 * restarts it at the origin once it falls past 50 pixels, and paint draws them. Once timer passes
 * lifetime, update clears the points and sprites and removes the effect from GameCanvas.effects.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class FallingItemsEffect extends Effect {
   private Sprite[] sprites;
   /**
    * Number of updates the effect lasts; update ends it when timer goes past this value.
    */
   private int lifetime;
   /**
    * Number of falling points seeded by show and init.
    */
   private int count;

   public FallingItemsEffect() {
      super();
      this.lifetime = 50;
      this.count = 5;
   }

   public final void show(int screenX, int screenY) {
      super.show(screenX, screenY);
      this.items.removeAllElements();

      for(int index = 0; index < this.count; ++index) {
         // Points start at the origin height with a random horizontal offset of
         // RecordUtil.randomInt(10).
         Point point = new Point(screenX + RecordUtil.randomInt(10), screenY);
         // z holds the fall speed in pixels per update, 4 minus RecordUtil.randomInt(3).
         point.z = 4 - RecordUtil.randomInt(3);
         this.items.addElement(point);
      }

      // Four sprites built from the first four animation frames; paint cycles through them by
      // point index.
      this.sprites = new Sprite[4];

      for(int index = 0; index < 4; ++index) {
         this.sprites[index] = new Sprite(Assets.instance.animFrames[index], 7, 7);
      }

   }

   /**
    * Works like show but with a narrower spread, randomInt(5), and a single sprite from frame 3;
    * it calls super.show for the origin.
    */
   public final void init(int screenX, int screenY, int width, int height) {
      super.show(screenX, screenY);
      this.items.removeAllElements();

      for(int index = 0; index < this.count; ++index) {
         Point point = new Point(screenX + RecordUtil.randomInt(5), screenY);
         point.z = 4 - RecordUtil.randomInt(3);
         this.items.addElement(point);
      }

      this.sprites = new Sprite[1];
      this.sprites[0] = new Sprite(Assets.instance.animFrames[3], 7, 7);
   }

   public final void paint(Graphics g) {
      int count = this.items.size();

      for(int i = 0; i < count; ++i) {
         Point point = (Point)this.items.elementAt(i);
         // Point i uses sprite i modulo the sprite count, so with four sprites points 0 and 4
         // share sprite 0, and with init's single sprite every point uses it.
         this.sprites[i % this.sprites.length].drawFrame(point.x, point.y, 0, g);
      }

   }

   public final void update() {
      int count = this.items.size();

      for(int i = 0; i < count; ++i) {
         Point point = (Point)this.items.elementAt(i);
         point.y += point.z;
         // items that fell 50 pixels below the origin restart from the top
         if (point.y > this.position.y + 50) {
            // The point is replaced at the same index, so count stays valid for the loop and the
            // order of points is kept.
            this.items.removeElementAt(i);
            point = new Point(this.position.x + RecordUtil.randomInt(10), this.position.y);
            point.z = 4 - RecordUtil.randomInt(3);
            this.items.insertElementAt(point, i);
         }
      }

      ++this.timer;
      // After the lifetime the points and sprite references are dropped and the effect removes
      // itself from GameCanvas.effects.
      if (this.timer > this.lifetime) {
         RecordUtil.clearVector(this.items);
         count = this.sprites.length;

         for(int i = 0; i < count; ++i) {
            this.sprites[i] = null;
         }

         this.sprites = null;
         GameCanvas.effects.removeElement(this);
      }

   }
}
