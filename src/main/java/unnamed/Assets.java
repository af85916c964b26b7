/*
 * Holds the game's shared images and sprites, loaded once through ImageLoader by fixed numeric
 * indices. All loading happens in the constructor, which runs once when the static instance is
 * created during class initialization, so the first use of Assets pays the whole loading cost.
 * Plain images sit in public fields. Sprite-backed fields wrap an image together with two numbers
 * passed to Sprite. Two arrays group related images: a pair of toggle images and a four-frame
 * sequence.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Assets
{

    /**
     * Loads run one after another in field order; the constructor does not read anything set
     * elsewhere, so every field is assigned by the time it returns.
     */
    public Assets()
    {
        logoImage = ImageLoader.loadImage(13);
        frameImage = ImageLoader.loadImage(39);
        cardImage = ImageLoader.loadImage(3);
        cursorImage = ImageLoader.loadImage(2);
        gemImage = ImageLoader.loadImage(5);
        cloudImage = ImageLoader.loadImage(40);
        tabImage = ImageLoader.loadImage(28);
        shadowImage = ImageLoader.loadImage(34);
        coinImage = ImageLoader.loadImage(38);
        doorImage = ImageLoader.loadImage(7);
        lockImage = ImageLoader.loadImage(33);
        flagImage = ImageLoader.loadImage(32);
        starImage = ImageLoader.loadImage(15);
        hintImage = ImageLoader.loadImage(1);
        bgImage = ImageLoader.loadImage(29);
        panelImage = ImageLoader.loadImage(27);
        badgeImage = ImageLoader.loadImage(45);
        barImage = ImageLoader.loadImage(17);
        buttonImage = ImageLoader.loadImage(20);
        arrowImage = ImageLoader.loadImage(4);
        iconLeft = ImageLoader.loadImage(18);
        iconRight = ImageLoader.loadImage(19);
        noteImage = ImageLoader.loadImage(44);
        markerImage = ImageLoader.loadImage(9);
        highlightImage = ImageLoader.loadImage(30);
        // Each Sprite gets the loaded image plus the two numbers written beside it, exactly as
        // given.
        boxSprite = new Sprite(ImageLoader.loadImage(26), 24, 24);
        bigSprite = new Sprite(ImageLoader.loadImage(21), 23, 21);
        tileSprite = new Sprite(ImageLoader.loadImage(14), 27, 17);
        ringSprite = new Sprite(ImageLoader.loadImage(16), 20, 20);
        dotSprite = new Sprite(ImageLoader.loadImage(12), 8, 9);
        pinSprite = new Sprite(ImageLoader.loadImage(31), 11, 11);
        smallSprite = new Sprite(ImageLoader.loadImage(37), 16, 16);
        // Element 0 is loaded from index 36 and element 1 from index 35, so the array order is the
        // reverse of the index order.
        toggleImages = new Image[2];
        toggleImages[0] = ImageLoader.loadImage(36);
        toggleImages[1] = ImageLoader.loadImage(35);
        background = ImageLoader.loadImage(0);
        // Frames come from consecutive indices 22 to 25, so frame n is loaded from index 22 + n.
        animFrames = new Image[4];
        animFrames[0] = ImageLoader.loadImage(22);
        animFrames[1] = ImageLoader.loadImage(23);
        animFrames[2] = ImageLoader.loadImage(24);
        animFrames[3] = ImageLoader.loadImage(25);
        logo = ImageLoader.loadImage(8);
        iconSprite = new Sprite(ImageLoader.loadImage(6), 16, 16);
    }

    /**
     * Draws through smallSprite, passing i, j and k through and 0 as the fourth argument to
     * Sprite.draw.
     */
    public final void drawSprite(Graphics g, int i, int j, int k, int l)
    {
        smallSprite.draw(i, j, k, 0, g);
    }

    /**
     * Created during class initialization, before the two label strings below are assigned; that
     * order does no harm because the constructor never reads them.
     */
    public static Assets instance = new Assets();
    /**
     * Vietnamese UI text, meaning roughly "card number"; the next field means "card serial".
     */
    public static String cardCountLabel = "Số thẻ";
    public static String serialLabel = "Seri thẻ";
    public Image logoImage;
    public Image frameImage;
    public Image cardImage;
    public Image cursorImage;
    public Image gemImage;
    public Image cloudImage;
    public Image tabImage;
    public Image shadowImage;
    public Image coinImage;
    public Image doorImage;
    public Image lockImage;
    public Image flagImage;
    public Image starImage;
    public Image hintImage;
    public Image bgImage;
    public Image panelImage;
    public Image badgeImage;
    public Image barImage;
    public Image buttonImage;
    public Image arrowImage;
    public Image iconLeft;
    public Image iconRight;
    public Image noteImage;
    public Image markerImage;
    public Image highlightImage;
    public Sprite boxSprite;
    public Sprite bigSprite;
    public Sprite tileSprite;
    public Sprite ringSprite;
    public Sprite dotSprite;
    public Sprite pinSprite;
    public Sprite smallSprite;
    public Image toggleImages[];
    public Image background;
    public Image animFrames[];
    public Image logo;
    public Sprite iconSprite;
}
