/*
 * Draws tile maps made of 24x24-pixel tiles. loadMap has to run before any painting: it loads the
 * shared tile sheet once, then reads one of four map resources with fixed dimensions into
 * currentMap. Each pixel value in the map is the tile index passed to Sprite.draw. paintMap draws
 * the whole map, and paintRegion draws only a corner of it that is a given number of columns wide
 * and rows tall.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public final class MapRenderer {
   /**
    * The static instance is created when the class loads, and its constructor sets the shared
    * tileSet to null; building another renderer later would drop the loaded sheet the same way.
    */
   public static MapRenderer instance = new MapRenderer();
   public static Sprite tileSet;
   public RawBitmap currentMap;

   public MapRenderer() {
      tileSet = null;
      this.currentMap = null;
   }

   public final void paintMap(Graphics g, int x, int y) {
      for(int row = 0; row < this.currentMap.height; ++row) {
         int rowStart = row * this.currentMap.width;
         int rowY = row * 24;

         for(int column = 0; column < this.currentMap.width; ++column) {
            tileSet.draw(this.currentMap.pixels[rowStart + column], x + column * 24, y + rowY, 0, g);
         }
      }

   }

   public final void paintRegion(Graphics g, int x, int y, int columns, int rows) {
      for(int row = 0; row < rows; ++row) {
         // Rows are indexed with the full map width, so the region always starts at the map's
         // top-left tile; x and y only place it on screen.
         int rowStart = row * this.currentMap.width;
         int rowY = row * 24;

         for(int column = 0; column < columns; ++column) {
            tileSet.draw(this.currentMap.pixels[rowStart + column], x + column * 24, y + rowY, 0, g);
         }
      }

   }

   public final void loadMap(int mapId) {
      try {
         if (tileSet == null) {
            tileSet = new Sprite(ImageLoader.load(42), 24, 24);
         }

         InputStream input;
         switch(mapId) {
         case 0:
            input = this.getClass().getResourceAsStream("/maplogin");
            this.currentMap = new RawBitmap();
            this.currentMap.readPixels(input, 10, 7);
            break;
         case 1:
            input = this.getClass().getResourceAsStream("/map_play");
            this.currentMap = new RawBitmap();
            this.currentMap.readPixels(input, 60, 15);
            break;
         case 2:
            input = this.getClass().getResourceAsStream("/map_questPet");
            this.currentMap = new RawBitmap();
            this.currentMap.readPixels(input, 27, 15);
            break;
         case 3:
            input = this.getClass().getResourceAsStream("/fighting_map");
            this.currentMap = new RawBitmap();
            this.currentMap.readPixels(input, 10, 7);
            break;
         // An unknown id leaves currentMap unchanged.
         default:
            break;
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

   }
}
