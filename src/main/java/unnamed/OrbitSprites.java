/*
 * Effect that scatters sprites outward in a ring from a centre point. start places eleven points
 * at the centre and builds four sprites. Each update places the points on a circle around the
 * effect's position, with a radius equal to the timer, and widens that circle. paint draws a
 * sprite at each point. When the timer exceeds the duration, the effect frees its data and removes
 * itself from the canvas effect list.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class OrbitSprites extends Effect {

    private int duration = 40;
    private int angleStep = 36;

    private Sprite[] sprites;

    public final void start(int x, int y, int angleStep, int duration) {
        show(x, y);

        this.angleStep = angleStep;
        this.duration = duration;

        items.removeAllElements();
        // Eleven points, indices 0 to 10, all starting at the centre.
        for (int i = 0; i <= 10; i++) {
            final Point point = new Point(x, y);
            point.z = 2;
            items.addElement(point);
        }

        sprites = new Sprite[4];
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = new Sprite(Assets.instance.animFrames[i], 7, 7);
        }
    }

    public final void paint(Graphics g) {
        for (int i = 0, size = items.size(); i < size; i++) {
            final Point point = (Point) items.elementAt(i);
            // Sprites repeat in a cycle: point 5 uses sprite 1 and point 10 uses sprite 2, and
            // every point draws frame 3.
            sprites[i % sprites.length].drawFrame(3, point.x, point.y, 0, g);
        }
    }

    public final void update() {
        for (int i = 0, size = items.size(); i < size; i++) {
            final Point point = (Point) items.elementAt(i);
            final int angle = i * angleStep;

            // Sine drives x and cosine drives y, so angle 0 lies straight below the centre. With
            // angleStep 36, point 10 reaches 360 degrees and sits on top of point 0.
            point.x = (int) (Math.sin(Math.toRadians(angle)) * timer + position.x);
            point.y = (int) (Math.cos(Math.toRadians(angle)) * timer + position.y);
        }

        // The orbit radius grows each tick; once it passes the duration the effect removes itself.
        timer += 4;
        if (timer > duration) {
            RecordUtil.clearVector(items);

            for (int i = 0, size = sprites.length; i < size; i++) {
                sprites[i] = null;
            }
            sprites = null;
            GameCanvas.effects.removeElement(this);
        }
    }
}
