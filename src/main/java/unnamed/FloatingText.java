/*
 * Short-lived text effect: init places it and sets its text and color, paint draws it with a
 * border, and update moves it and removes it from GameCanvas.effects.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class FloatingText extends Effect {
   private String text;
   private int color;
   private int borderColor;

   public final void init(String text, int x, int y, int color, int flags) {
      // The flags argument is not used, and the border color is always 0.
      super.show(x, y);
      this.text = text;
      this.borderColor = 0;
      this.color = color;
   }

   public final void paint(Graphics g) {
      TextUtil.drawTextWithStyle(g, this.text, super.position.x, super.position.y, this.color, this.borderColor, 2);
   }

   // rises two pixels per tick and disappears after 20 ticks
   public final void update() {
      super.position.y -= 2;
      ++super.timer;
      if (super.timer > 20) {
         GameCanvas.effects.removeElement(this);
      }

   }
}
