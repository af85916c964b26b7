/*
 * Holds encoded image bytes with their size; decode builds the Image from them and does nothing
 * when data is null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteImage {

	public short width;
	public short height;
	public byte[] data;
	public Image image;

	public final void decode() {
		if (data != null) {
			image = Image.createImage(data, 0, data.length);
		}
	}
}
