/*
 * Loads the root resource "/<id>.png" as an image, so id 12 reads "/12.png"; an IOException is
 * printed and yields null.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageLoader {

	public static Image loadImage(int id) {
		try {
			return Image.createImage("/" + id + ".png");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Image load(int id) {
		return loadImage(id);
	}
}
