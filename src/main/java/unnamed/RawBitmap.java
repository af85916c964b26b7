/*
 * Plain holder for a pixel grid loaded from a stream, one int per byte, stored in row-major order.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class RawBitmap {

    public int width;
    public int height;
    public int[] pixels;
    public int rows;
    public int tileHeight;

    // reads one byte per pixel, row by row
    public final void readPixels(InputStream input, int expectedWidth, int expectedHeight) throws IOException {
        this.height = expectedHeight;
        // rows and tileHeight both take the full height, so the bitmap counts as a single tile.
        this.rows = this.tileHeight = this.height;
        this.width = expectedWidth;
        this.pixels = new int[this.height * this.width];

        int i = 0;
        int rowCount = this.height;
        while (i < rowCount) {
            int rowStart = i * this.width;
            int j = 0;
            int colCount = this.width;
            while (j < colCount) {
                // The index is row * width + column; for example, width 4, row 2 and column 1 give
                // 9. read returns 0–255, or -1 once the stream ends.
                this.pixels[rowStart + j] = input.read();
                j++;
            }

            i++;
        }
    }
}
