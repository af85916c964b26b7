/*
 * Mutable point with x and y, which default to 0, plus z and direction fields.
 */
package unnamed;

public final class Point {
   public int x = 0;
   public int y = 0;
   public int z;
   public int direction;

   public Point() {
   }

   public Point(int x, int y) {
      this.x = x;
      this.y = y;
   }
}
