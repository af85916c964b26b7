/*
 * Base for timed visual effects; show sets the position, restarts the timer at 0 and adds the
 * effect to the canvas effect list, and subclasses supply update and paint.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public abstract class Effect {
   protected int timer;
   protected Vector items = new Vector();
   public Point position = new Point();

   public void show(int x, int y) {
      this.position.x = x;
      this.position.y = y;
      this.timer = 0;
      // Vector does not skip duplicates, so calling show twice adds the same effect twice.
      GameCanvas.effects.addElement(this);
   }

   public abstract void update();

   public abstract void paint(Graphics graphics);
}
