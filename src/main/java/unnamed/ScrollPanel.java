/*
 * A lazily created singleton holds the state of one tabbed text panel centred on screen, and most
 * of the class is static drawing helpers for MIDP Graphics such as boxes, bars, soft-key labels,
 * icons and animated pieces cut from images in Assets.instance. For the panel, reset must run
 * first to set text, size and position. setTextAndCursor then widens contentWidth and moves
 * scrollOffset so the cursor tab stays in view. paint draws purely from those fields. The static
 * helpers read only their arguments, GameCanvas screen sizes, TextUtil fonts and the public
 * palette array.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

public final class ScrollPanel {

  /**
   * Created on the first getInstance call and returned by every later call, so all callers share
   * one panel state.
   */
  private static ScrollPanel instance;

  /**
   * Public and mutable, so writing an entry recolours every helper that reads it; drawFramedBox,
   * paint and drawSquareBox read indices 0 and 2.
   */
  public static int[] palette = new int[] {3169657, 5348813, 5348813, 7519981, 7531990, 16777215};

  private int height;
  /**
   * Top-left corner set by reset so the panel is centred on GameCanvas.halfWidth and halfHeight.
   */
  private int originX, originY;
  /**
   * Index of the first tab slot in view; setTextAndCursor moves it so the cursor stays between it
   * and scrollOffset + visibleCount - 1.
   */
  private int scrollOffset = 0;
  /**
   * paint draws tabs up to this value, capped to the slots in view when it reaches visibleCount.
   */
  private int selectedIndex;
  public int cursor;
  /**
   * Text width plus 10, never below 40; after reset it only grows, through setTextAndCursor.
   */
  private int contentWidth;
  private int width;
  /**
   * Number of 10-pixel tab steps that fit beside the widest tab; zero or negative when
   * contentWidth is at least width.
   */
  private int visibleCount;
  private String text;

  public static ScrollPanel getInstance() {
    if (instance == null) {
      instance = new ScrollPanel();
    }
    return instance;
  }

  /**
   * Draws the background image left of the span at x - gap - 5, and a copy rotated 180 degrees
   * (transform 3) at x + width + gap, both anchored TOP|LEFT (20).
   */
  public static void drawTopBottomCaps(Graphics g, int x, int y, int width, int gap) {
    Image image = Assets.instance.background;
    g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 0, x - gap - 5, y, 20);
    g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 3, x + width + gap, y, 20);
  }

  /**
   * Draws the background image rotated 90 degrees (transform 5) above y, and rotated 270 degrees
   * (transform 6) below a fixed 30-pixel span; width is not read.
   */
  public static void drawLeftRightCaps(Graphics g, int x, int y, int width, int gap) {
    Image image = Assets.instance.background;
    g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 5, x, y - gap - 5, 20);
    g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 6, x, y + 30 + gap, 20);
  }

  public final String getText() {
    return this.text;
  }

  /**
   * The height argument is ignored; the bar is always 36 pixels tall.
   */
  public static void fillHeaderBar(Graphics g, int x, int y, int width, int height) {
    g.setColor(16504372);
    g.fillRect(x, y, width, 36);
  }

  public static void drawIcon(Graphics g, int x, int y) {
    g.drawImage(Assets.instance.markerImage, x, y, 0);
  }

  /**
   * Must run before setTextAndCursor or paint, since it sets the size, centre position and tab
   * metrics they use. Example: text 50 wide gives contentWidth 60, and width 200 gives
   * visibleCount (200 - 60) / 10 = 14; text 20 wide gives 30, raised to 40.
   */
  public final void reset(String text, int width, int height, int selectedIndex) {
    this.text = text;
    this.width = width;
    this.height = height;
    this.selectedIndex = selectedIndex;
    this.contentWidth = TextUtil.font.stringWidth(text) + 10;
    if (this.contentWidth < 40) {
      this.contentWidth = 40;
    }

    // With halfWidth 120 and width 200, originX is 20.
    this.originX = GameCanvas.halfWidth - this.width / 2;
    this.originY = GameCanvas.halfHeight - this.height / 2;
    this.cursor = 0;
    this.visibleCount = (this.width - this.contentWidth) / 10;
    this.scrollOffset = 0;
  }

  /**
   * Call after reset; the widened contentWidth is kept for later calls until the next reset.
   */
  public final void setTextAndCursor(String text, int cursor) {
    this.text = text;
    int textWidth = TextUtil.font.stringWidth(this.text) + 10;
    // Width only grows here, so shorter text keeps the earlier tab size and slot count.
    if (textWidth > this.contentWidth) {
      this.contentWidth = textWidth;
      this.visibleCount = (this.width - this.contentWidth) / 10;
    }

    this.cursor = cursor;
    // Scrolls so the cursor lands in the last visible slot. Example: visibleCount 5, cursor 7
    // gives scrollOffset 3, showing slots 3 to 7. With visibleCount zero or below this is skipped
    // and the offset can only fall.
    if (this.cursor >= this.visibleCount && this.visibleCount > 0) {
      this.scrollOffset = this.cursor - (this.visibleCount - 1);
    }

    // Scrolls back when the cursor moved left of the first visible slot, e.g. offset 3 and cursor
    // 1 gives offset 1.
    if (this.cursor < this.scrollOffset) {
      this.scrollOffset = this.cursor;
    }
  }

  public final void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  /**
   * Filling the whole rectangle with palette[0] and then a rectangle inset by one pixel with
   * palette[2] leaves a one-pixel border.
   */
  public static void drawFramedBox(Graphics g, int x, int y, int w, int h) {
    g.setColor(palette[0]);
    g.fillRect(x, y, w, h);
    g.setColor(palette[2]);
    g.fillRect(x + 1, y + 1, w - 2, h - 2);
  }

  /**
   * The inner rectangle shrinks by border on every side, so w and h must exceed twice border for
   * the inner colour to show.
   */
  public static void drawBevelRect(Graphics g, int x, int y, int w, int h, int border, int innerColor, int outerColor) {
    g.setColor(outerColor);
    g.fillRect(x, y, w, h);
    g.setColor(innerColor);
    g.fillRect(x + border, y + border, w - (border << 1), h - (border << 1));
  }

  /**
   * Resets translation and clip to the full screen first so a caller's earlier translate or clip
   * cannot shift or cut the panel; g is left in that reset state.
   */
  public final void paint(Graphics g) {
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    ScrollPanel.fillRoundedBox(g, this.originX, this.originY, this.width, this.height, palette[0]);
    int extraWidth = 0;
    int contentWidth = this.contentWidth;
    // Wide labels widen every tab by extraWidth while tab positions keep a 40-pixel base. Example:
    // contentWidth 70 gives extraWidth 25 and base 40; values from 41 to 45 keep their own width
    // and extraWidth 0.
    if (contentWidth > 45) {
      extraWidth = contentWidth - 45;
      contentWidth = 40;
    }

    int index;
    // tabs before the cursor
    for(index = this.scrollOffset; index < this.cursor; ++index) {
      // The second box is shifted one pixel right and down, so the first box shows as a one-pixel
      // edge on the top and left.
      ScrollPanel.fillRoundedBoxRadius(g, this.originX + 3 + index * 10, this.originY + 3, extraWidth + 30, 20, 15, 7859933);
      ScrollPanel.fillRoundedBoxRadius(g, this.originX + 3 + index * 10 + 1, this.originY + 3 + 1, extraWidth + 30, 20, 15, 7519981);
    }

    // Example: selectedIndex 20, visibleCount 14, scrollOffset 3 gives lastIndex 17, so tabs 16
    // down to the cursor are drawn.
    int lastIndex = this.selectedIndex;
    if (lastIndex >= this.visibleCount) {
      lastIndex = this.visibleCount + this.scrollOffset;
    }

    // tabs from the last visible one back to the cursor, the cursor tab drawn highlighted
    for(index = lastIndex - 1; index >= this.cursor; --index) {
      int slot = index - this.scrollOffset;
      // Reduces to originX + contentWidth - 12 + slot * 10; with base 40 and slot 2 that is
      // originX + 48, and the box starts 20 pixels left of it.
      int tabX = this.originX + 3 + contentWidth - 8 + slot * 10 - 7;
      if (index != this.cursor) {
        ScrollPanel.fillRoundedBoxRadius(g, tabX - 20, this.originY + 3, extraWidth + 41, 20, 15, 7859933);
        ScrollPanel.fillRoundedBoxRadius(g, tabX - 20, this.originY + 4, extraWidth + 40, 19, 15, 7519981);
      }

      if (index == this.cursor) {
        // The cursor tab starts at its own slot rather than the offset used for the others, and is
        // wider by 46 + extraWidth.
        tabX = this.originX + 3 + slot * 10;
        ScrollPanel.fillRoundedBoxRadius(g, tabX, this.originY + 3, extraWidth + 46, 20, 15, 7859933);
        ScrollPanel.fillRoundedBoxRadius(g, tabX + 1, this.originY + 3 + 1, extraWidth + 44, 20, 15, 5676232);
      }
    }

    // The body starts at originY + 18 and hides the lower part of every tab, leaving about their
    // top 15 pixels visible.
    ScrollPanel.fillRoundedBox(g, this.originX + 3, this.originY + 18, this.width - 6, this.height - 21, palette[2]);
    // A square 20x20 patch with radius 0 fills in the body's rounded top-left corner.
    ScrollPanel.fillRoundedBoxRadius(g, this.originX + 3, this.originY + 18, 20, 20, 0, palette[2]);
    // The x position is the middle of the cursor tab's base width, offset by its visible slot; y
    // is originY + 6.
    TextUtil.drawText(g, this.text, this.originX + 3 + contentWidth / 2 + ((this.cursor - this.scrollOffset)) * 10, this.originY + 3 + 10 - 7, 3801118, 1);
  }

  /**
   * Both arc dimensions are fixed at 20, whatever the box size.
   */
  public static void fillRoundedBox(Graphics g, int x, int y, int w, int h, int color) {
    g.setColor(color);
    g.fillRoundRect(x, y, w, h, 20, 20);
  }

  /**
   * The one radius value serves as arc width and arc height; 0 gives square corners.
   */
  public static void fillRoundedBoxRadius(Graphics g, int x, int y, int w, int h, int radius, int color) {
    g.setColor(color);
    g.fillRoundRect(x, y, w, h, radius, radius);
  }

  /**
   * drawRect covers s + 1 pixels, so the outline reaches one pixel past the fill on the right and
   * bottom.
   */
  public static void drawSquareBox(Graphics g, int x, int y, int s) {
    g.setColor(3968448);
    g.fillRect(x, y, s, s);
    g.setColor(palette[2]);
    g.drawRect(x, y, s, s);
  }

  /**
   * The two lines sit just below the filled rows, at footerHeight and footerHeight + 1.
   */
  public static void drawHeaderBar(Graphics g) {
    g.setColor(3968448);
    g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.footerHeight);
    g.setColor(7519981);
    g.drawLine(0, GameCanvas.footerHeight, GameCanvas.screenWidth, GameCanvas.footerHeight);
    g.setColor(3829906);
    g.drawLine(0, GameCanvas.footerHeight + 1, GameCanvas.screenWidth, GameCanvas.footerHeight + 1);
  }

  /**
   * Unlike drawHeaderBar, the two lines overwrite the bar's own top two rows.
   */
  public static void drawFooterBar(Graphics g) {
    int barY = GameCanvas.screenHeight - GameCanvas.footerHeight;
    g.setColor(3968448);
    g.fillRect(0, barY, GameCanvas.screenWidth, GameCanvas.footerHeight);
    g.setColor(7519981);
    g.drawLine(0, barY + 1, GameCanvas.screenWidth, barY + 1);
    g.setColor(3829906);
    g.drawLine(0, barY, GameCanvas.screenWidth, barY);
  }

  /**
   * Same bar as drawFooterBar plus up to three labels; a null item is skipped.
   */
  public static void drawBottomMenu(Graphics g, MenuItem left, MenuItem center, MenuItem right) {
    g.setColor(3968448);
    int barY = GameCanvas.screenHeight - GameCanvas.footerHeight;
    g.fillRect(0, barY, GameCanvas.screenWidth, GameCanvas.footerHeight);
    g.setColor(7519981);
    g.drawLine(0, barY + 1, GameCanvas.screenWidth, barY + 1);
    g.setColor(3829906);
    g.drawLine(0, barY, GameCanvas.screenWidth, barY);
    // Example: font height 16 gives textY = barY + 6.
    int textY = barY + ((TextUtil.font.getHeight() >> 1) - 2);
    if (left != null) {
      // Anchors 4, 1 and 8 match the Graphics LEFT, HCENTER and RIGHT values, for labels 5 pixels
      // from each edge and at the centre.
      TextUtil.drawText(g, left.label, 0 + 5, textY, 16777215, 4);
    }

    if (center != null) {
      TextUtil.drawText(g, center.label, GameCanvas.halfWidth, textY, 16777215, 1);
    }

    if (right != null) {
      TextUtil.drawText(g, right.label, GameCanvas.screenWidth - 5, textY, 16777215, 8);
    }
  }

  public static void drawLeftIcon(Graphics g, int x, int y) {
    // Anchor 3 (HCENTER|VCENTER) centres the image on x, y.
    g.drawImage(Assets.instance.bgImage, x, y, 3);
  }

  public static void drawRightIcon(Graphics g, int x, int y) {
    // Anchor 24 (TOP|RIGHT) puts the image's top-right corner at x, y.
    g.drawImage(Assets.instance.panelImage, x, y, 24);
  }

  /**
   * The outline of w - 2 covers w - 1 pixels, the same area as the fill. The colours are literals
   * equal to palette entries, so palette edits do not reach this method.
   */
  public static void drawToggleBox(Graphics g, boolean selected, int x, int y, int w, int h) {
    if(selected) {
      g.setColor(3169657);
      g.fillRect(x + 1, y + 1, w - 1, h - 1);
      g.setColor(7531990);
      g.drawRect(x + 1, y + 1, w - 2, h - 2);
    }
    else {
      g.setColor(3829906);
      g.fillRect(x + 1, y + 1, w - 1, h - 1);
      g.setColor(5348813);
      g.drawRect(x + 1, y + 1, w - 2, h - 2);
    }
  }

  /**
   * The last two arguments are not read. Without a title only the outer box and an inset body are
   * drawn.
   */
  public static void drawLabelBox(Graphics g, String title, int x, int y, int w, int h, int unused1, int unused2) {
    if(title != null) {
      ScrollPanel.fillRoundedBoxRadius(g, x, y, w, h, 20, 3968448);
      int titleWidth = 4 + TextUtil.smallFont.stringWidth(title);
      // A 40-pixel-tall title tab is drawn first and the body from y + 25 then covers its lower
      // part.
      ScrollPanel.fillRoundedBox(g, x + 5, y + 5, 10 + TextUtil.smallFont.stringWidth(title), 40, 10216959);
      ScrollPanel.fillRoundedBox(g, x + 5, y + 25, w - 10, h - 30, 10216959);
      // titleWidth includes 4 pixels of padding, so the text is centred across the tab's left
      // part.
      TextUtil.drawText(g, title, x + 5 + (titleWidth >> 1), y + 15, 3801118, 3);
    }
    else {
      ScrollPanel.fillRoundedBoxRadius(g, x, y, w, h, 20, 3968448);
      ScrollPanel.fillRoundedBox(g, x + 5, y + 5, w - 10, h - 10, 10216959);
    }
  }

  /**
   * The last two arguments are not read.
   */
  public static void drawCenteredLabel(Graphics g, String title, int x, int y, int w, int h, int unused1, int unused2) {
    int titleWidth = TextUtil.smallFont.stringWidth(title);
    // Shift binds looser than plus and minus, so this is (2x + w - titleWidth) / 2, the left edge
    // that centres the title in w. Example: x 10, w 100, titleWidth 40 gives 40, and the tab spans
    // 35 to 85.
    ScrollPanel.fillRoundedBoxRadius(g, (x * 2 + w - titleWidth >> 1) - 5, y, titleWidth + 10, 40, 15, 3968448);
    ScrollPanel.fillRoundedBoxRadius(g, x, y + 20, w, h, 20, 3968448);
    TextUtil.drawText(g, title, x * 2 + w - titleWidth >> 1, y + 6, 10216959, 20);
  }

  /**
   * Draws baseCount + extraCount bars, each 2x6 at 4-pixel steps. Example: base 5, filled 6, extra
   * 2 gives five bars in the first colour, one in the extra colour and one in colour 0.
   */
  public static void drawStrengthBars(Graphics g, int x, int y, int baseCount, int filledCount, int extraCount) {
    g.setColor(16386313);
    int barX = x;
    int bar;
    for(bar = 0; bar < baseCount + extraCount; ++bar) {
      if(bar < filledCount) {
        if(extraCount > 0 && bar >= baseCount) {
          g.setColor(16605710);
        }
        else {
          g.setColor(16386313);
        }
      }
      else {
        g.setColor(0);
      }

      g.fillRect(barX, y, 2, 6);
      barX += 4;
    }
  }

  /**
   * scores needs at least two entries; scores[1] goes beside frame 0 at x and scores[0] beside
   * frame 1 at x + 55.
   */
  public static void drawScorePair(Graphics g, int x, int y, int[] scores) {
    // The colour set before each frame is still current for the drawText call that follows it.
    g.setColor(16711680);
    Assets.instance.dotSprite.paintFrame(0, x, y + 2, 0, g);
    TextUtil.drawText(g, Integer.toString(scores[1]), x + 12, y + 4, 20);
    g.setColor(16776960);
    Assets.instance.dotSprite.paintFrame(1, x + 55, y + 2, 0, g);
    TextUtil.drawText(g, Integer.toString(scores[0]), x + 67, y + 4, 20);
  }

  /**
   * Boxes are at least 20 wide; text wider than 15 gets its width plus 5, e.g. 30 gives 35.
   */
  public static void drawTag(Graphics g, int x, int y, String label) {
    int boxWidth = 20;
    if(TextUtil.font.stringWidth(label) > 15) {
      boxWidth = TextUtil.font.stringWidth(label) + 5;
    }

    g.setColor(3968448);
    g.drawRect(x, y, boxWidth, 17);
    g.setColor(10216959);
    g.fillRect(x + 1, y + 1, boxWidth - 1, 16);
    TextUtil.drawText(g, label, x + 3, y + 3, 0, 20);
  }

  /**
   * Outlines a roughly 11x11 shape, with a point at the top over a narrow base, in colour 0. The
   * fill rows widen by two pixels per row, and the message is drawn 15 pixels to the right.
   */
  public static void drawCounter(Graphics g, int x, int y, String message) {
    g.setColor(0);
    g.drawLine(x + 5, y, x, y + 5);
    g.drawLine(x + 5, y, x + 10, y + 5);
    g.drawLine(x, y + 6, x + 3, y + 6);
    g.drawLine(x + 10, y + 6, x + 7, y + 6);
    g.drawLine(x + 3, y + 7, x + 3, y + 10);
    g.drawLine(x + 7, y + 7, x + 7, y + 10);
    g.drawLine(x + 3, y + 10, x + 7, y + 10);
    g.setColor(15869485);
    g.drawLine(x + 5, y + 1, x + 5, y + 1);
    g.drawLine(x + 4, y + 2, x + 6, y + 2);
    g.drawLine(x + 3, y + 3, x + 7, y + 3);
    g.drawLine(x + 2, y + 4, x + 8, y + 4);
    g.drawLine(x + 1, y + 5, x + 9, y + 5);
    g.fillRect(x + 4, y + 6, 3, 4);
    TextUtil.drawText(g, message, x + 15, y + 4, 20);
  }

  /**
   * States 1 and 2 pick other colour pairs, and any other state keeps the defaults. Each layer is
   * inset inside the one before, ending in a white 4x4 centre.
   */
  public static void drawSelectorDot(Graphics g, int state, int x, int y) {
    int outlineColor = 5066061;
    int fillColor = 10264224;
    if(state == 1) {
      outlineColor = 13304368;
      fillColor = 16746240;
    }
    else if(state == 2) {
      outlineColor = 13316354;
      fillColor = 16776960;
    }

    g.setColor(16777215);
    g.fillRoundRect(x, y, 17, 17, 100, 100);
    g.setColor(fillColor);
    g.fillRoundRect(x + 1, y + 1, 14, 14, 100, 100);
    g.setColor(outlineColor);
    g.drawRoundRect(x + 1, y + 1, 14, 14, 100, 100);
    g.drawRect(x + 5, y + 5, 6, 6);
    g.setColor(16777215);
    g.fillRect(x + 6, y + 6, 4, 4);
  }

  /**
   * The last two arguments are not read.
   */
  public static void drawProgressBar(Graphics g, int x, int y, int width, int max, int value, int unused1, int unused2) {
    g.setColor(9553633);
    g.fillRect(x, y, width, 3);
    // Float division then truncation: value 3, max 8, width 40 gives 15. max 0 gives Infinity,
    // cast to Integer.MAX_VALUE, or NaN when value is also 0, cast to 0. A value above max
    // overruns width.
    int filled = (int) ((float) value / max * width);
    g.setColor(3801118);
    g.fillRect(x, y, filled, 3);
  }

  public static void drawSpeechBubble(Graphics g, int dots, int x, int y, int frame, boolean showFace) {
    // vertical offset depends on the animation frame
    switch(frame % 4) {
      case 1: {
        --y;
        break;
      }
      case 2: {
        y -= 2;
        break;
      }
      case 3: {
        --y;
      }
    }

    g.drawRegion(Assets.instance.logoImage, 27, 27, 28, 33, 0, x - 14, y - 33, 0);
    if(frame % 4 == 0) {
      g.drawRegion(Assets.instance.logoImage, 0, 0, 26, 25, 0, x - 40, y - 40, 0);
      // Transform 2 mirrors the left piece for the right side; frames 2 and 3 use 1 and 3 for the
      // flipped versions.
      g.drawRegion(Assets.instance.logoImage, 0, 0, 26, 25, 2, x + 14, y - 40, 0);
    }

    if(frame % 4 == 1) {
      g.drawRegion(Assets.instance.logoImage, 0, 25, 27, 21, 0, x - 41, y - 38, 0);
      g.drawRegion(Assets.instance.logoImage, 0, 25, 27, 21, 2, x + 14, y - 38, 0);
    }

    if(frame % 4 == 2) {
      g.drawRegion(Assets.instance.logoImage, 0, 25, 27, 21, 1, x - 41, y - 27, 0);
      g.drawRegion(Assets.instance.logoImage, 0, 25, 27, 21, 3, x + 14, y - 27, 0);
    }

    if(frame % 4 == 3) {
      g.drawRegion(Assets.instance.logoImage, 0, 0, 26, 25, 1, x - 40, y - 30, 0);
      g.drawRegion(Assets.instance.logoImage, 0, 0, 26, 25, 3, x + 14, y - 30, 0);
    }

    // Cases fall through: 3 adds the centre dot to case 2's pair, and 5 adds it to case 4's four
    // corners. 6 draws two columns of three, 1 only the centre, and other values none.
    switch(dots) {
      case 1: {
        ScrollPanel.fillRoundedBoxRadius(g, x - 3, y - 13, 5, 4, 4, 16777215);
        break;
      }
      case 3: {
        ScrollPanel.fillRoundedBoxRadius(g, x - 3, y - 13, 5, 4, 4, 16777215);
      }
      case 2: {
        ScrollPanel.fillRoundedBoxRadius(g, x - 10, y - 19, 5, 4, 4, 16777215);
        ScrollPanel.fillRoundedBoxRadius(g, x + 4, y - 7, 5, 4, 4, 16777215);
        break;
      }
      case 5: {
        ScrollPanel.fillRoundedBoxRadius(g, x - 3, y - 13, 5, 4, 4, 16777215);
      }
      case 4: {
        ScrollPanel.fillRoundedBoxRadius(g, x - 10, y - 19, 5, 4, 4, 16777215);
        ScrollPanel.fillRoundedBoxRadius(g, x + 4, y - 7, 5, 4, 4, 16777215);
        ScrollPanel.fillRoundedBoxRadius(g, x - 10, y - 7, 5, 4, 4, 16777215);
        ScrollPanel.fillRoundedBoxRadius(g, x + 4, y - 19, 5, 4, 4, 16777215);
        break;
      }
      case 6: {
        ScrollPanel.fillRoundedBoxRadius(g, x - 10, y - 19, 5, 4, 4, 16777215);
        ScrollPanel.fillRoundedBoxRadius(g, x + 4, y - 7, 5, 4, 4, 16777215);
        ScrollPanel.fillRoundedBoxRadius(g, x - 10, y - 7, 5, 4, 4, 16777215);
        ScrollPanel.fillRoundedBoxRadius(g, x + 4, y - 19, 5, 4, 4, 16777215);
        ScrollPanel.fillRoundedBoxRadius(g, x - 10, y - 13, 5, 4, 4, 16777215);
        ScrollPanel.fillRoundedBoxRadius(g, x + 4, y - 13, 5, 4, 4, 16777215);
        break;
      }
    }

    // Frames 2 and 3 move only the face down one pixel, so it rises less than the dots.
    if((frame % 4 == 2) || (frame % 4 == 3)) {
      ++y;
    }

    // The base face region is drawn either way; true adds three small regions over it.
    if(showFace) {
      g.drawRegion(Assets.instance.logoImage, 27, 0, 26, 27, 0, x - 13, y - 50, 0);
      g.drawRegion(Assets.instance.logoImage, 23, 46, 4, 7, 0, x - 13 + 18, (y - 50) + 8, 0);
      g.drawRegion(Assets.instance.logoImage, 23, 46, 4, 7, 0, x - 13 + 5, (y - 50) + 8, 0);
      g.drawRegion(Assets.instance.logoImage, 16, 53, 11, 5, 0, x - 13 + 8, (y - 50) + 15, 0);
    }
    else {
      g.drawRegion(Assets.instance.logoImage, 27, 0, 26, 27, 0, x - 13, y - 50, 0);
    }
  }

  /**
   * Size is fixed at 40x40 and the two unused arguments are not read. The inner outline covers 32
   * pixels from x + 4, since drawRect spans width + 1.
   */
  public static void drawTileFrame(Graphics g, int x, int y, int unused1, int unused2, int borderColor, int fillColor) {
    g.setColor(fillColor);
    g.fillRect(x, y, 40, 40);
    g.setColor(borderColor);
    g.fillRect(x, y, 40, 2);
    g.fillRect(x, y + 40 - 2, 40, 2);
    g.fillRect(x, y, 2, 40);
    g.fillRect(x + 40 - 2, y, 2, 40);
    g.drawRect(x + 4, y + 4, 31, 31);
  }

  /**
   * Types outside 0 to 5 leave just the outlined 14x14 square; each region is centred on x, y with
   * anchor 3.
   */
  public static void drawIconByType(Graphics g, int x, int y, int type) {
    g.setColor(16777215);
    g.fillRect(x - 7, y - 7, 14, 14);
    g.setColor(7050191);
    g.drawRect(x - 7, y - 7, 14, 14);
    if(type == 0) {
      g.drawRegion(Assets.instance.logoImage, 52, 11, 11, 11, 0, x, y, 3);
    }
    else if(type == 1) {
      g.drawRegion(Assets.instance.logoImage, 55, 22, 8, 11, 0, x, y, 3);
    }
    else if(type == 2) {
      g.drawRegion(Assets.instance.logoImage, 55, 45, 12, 12, 0, x, y, 3);
    }
    else if(type == 3) {
      g.drawRegion(Assets.instance.logoImage, 4, 46, 13, 7, 0, x, y, 3);
    }
    else if(type == 4) {
      g.drawRegion(Assets.instance.logoImage, 53, 0, 12, 11, 0, x, y, 3);
    }
    else if(type == 5) {
      g.drawRegion(Assets.instance.logoImage, 55, 33, 12, 12, 0, x, y, 3);
    }
  }

  /**
   * Only x and y are read; nested rounded squares of 65, 53, 33, 25, 21 and 19 pixels alternate
   * colours.
   */
  public static void drawBadge(Graphics g, int x, int y, int unused1, int unused2, int unused3, int unused4) {
    g.setColor(13623546);
    g.fillRoundRect(x, y, 65, 65, 100, 100);
    g.setColor(7050191);
    g.drawRoundRect(x, y, 65, 65, 100, 100);
    g.setColor(16777215);
    g.fillRoundRect(x + 6, y + 6, 53, 53, 100, 100);
    g.setColor(13623546);
    g.fillRoundRect(x + 16, y + 16, 33, 33, 100, 100);
    g.setColor(16777215);
    g.fillRoundRect(x + 20, y + 20, 25, 25, 100, 100);
    g.setColor(7050191);
    g.drawRoundRect(x + 20, y + 20, 25, 25, 100, 100);
    g.drawRoundRect(x + 22, y + 22, 21, 21, 100, 100);
    g.setColor(13623546);
    g.fillRoundRect(x + 23, y + 23, 19, 19, 100, 100);
  }

  public static void drawWeatherIcon(Graphics g, int x, int y, int state, int transform) {
    int topShift = 0;
    int middleShift = 0;
    // Transform 2 mirrors the pieces, so the top and middle pieces move right by 5 and 9 pixels to
    // stay aligned.
    if(transform == 2) {
      topShift = 5;
      middleShift = 9;
    }

    // The base image is drawn for every state; states outside 0 to 5 draw nothing else.
    g.drawImage(Assets.instance.toggleImages[1], x - 7, y - 6, 20);
    switch(state) {
      case 0: {
        g.drawRegion(Assets.instance.cloudImage, 31, 0, 27, 25, transform, x - 10 + topShift, y - 34, 20);
        g.drawRegion(Assets.instance.cloudImage, 0, 12, 31, 11, transform, x - 14 + middleShift, y - 15, 20);
        g.drawRegion(Assets.instance.cloudImage, 58, 11, 12, 5, transform, x, y - 5, 20);
        break;
      }
      case 1: {
        g.drawRegion(Assets.instance.cloudImage, 31, 0, 27, 25, transform, x - 10 + topShift, y - 35, 20);
        g.drawRegion(Assets.instance.cloudImage, 0, 12, 31, 11, transform, x - 14 + middleShift, y - 16, 20);
        g.drawRegion(Assets.instance.cloudImage, 58, 5, 12, 6, transform, x, y - 6, 20);
        break;
      }
      case 2: {
        g.drawRegion(Assets.instance.cloudImage, 31, 0, 27, 25, transform, x - 10 + topShift, y - 34, 20);
        g.drawRegion(Assets.instance.cloudImage, 0, 12, 31, 11, transform, x - 14 + middleShift, y - 15, 20);
        g.drawRegion(Assets.instance.cloudImage, 58, 0, 12, 5, transform, x, y - 5, 20);
        break;
      }
      case 3: {
        g.drawRegion(Assets.instance.cloudImage, 31, 0, 27, 25, transform, x - 10 + topShift, y - 35, 20);
        g.drawRegion(Assets.instance.cloudImage, 0, 12, 31, 11, transform, x - 14 + middleShift, y - 16, 20);
        g.drawRegion(Assets.instance.cloudImage, 58, 5, 12, 6, transform, x, y - 6, 20);
        break;
      }
      case 4: {
        g.drawRegion(Assets.instance.cloudImage, 31, 0, 27, 25, transform, x - 10 + topShift, y - 35, 20);
        g.drawRegion(Assets.instance.cloudImage, 0, 0, 31, 12, transform, x - 14 + middleShift, y - 17, 20);
        g.drawRegion(Assets.instance.cloudImage, 58, 0, 12, 5, transform, x, y - 5, 20);
        break;
      }
      case 5: {
        g.drawRegion(Assets.instance.cloudImage, 31, 0, 27, 25, transform, x - 10 + topShift, y - 35, 20);
        // This small piece comes before the middle piece, so the middle piece is painted over it.
        g.drawRegion(Assets.instance.cloudImage, 61, 16, 7, 3, transform, x - 2 + middleShift, y - 14, 20);
        g.drawRegion(Assets.instance.cloudImage, 0, 0, 31, 12, transform, x - 14 + middleShift, y - 17, 20);
        g.drawRegion(Assets.instance.cloudImage, 58, 0, 12, 5, transform, x, y - 5, 20);
        break;
      }
    }
  }

  /**
   * All rings share the diameter GameCanvas.twoThirdsWidth. Example: size 120 puts the middle ring
   * at x + 20 with diameter 80, and the inner ring at x + 24 with diameter 72.
   */
  public static void drawSpinner(Graphics g, int x, int y, int angle) {
    int size = GameCanvas.twoThirdsWidth;
    g.setColor(883889);
    g.fillRoundRect(x - 2, y - 2, size + 5, size + 5, 500, 500);
    int segment;
    for(segment = 0; segment < 8; ++segment) {
      g.setColor(segment % 2 == 0 ? 7602164 : 1946362);
      // Eight 45-degree sectors start at angle, so increasing angle turns the pattern.
      g.fillArc(x, y, size, size, segment * 45 + angle, 45);
    }

    for(segment = 0; segment < 8; ++segment) {
      g.setColor(segment % 2 == 0 ? 4770265 : 1350364);
      g.fillArc(x + size / 6, y + size / 6, (size << 1) / 3, (size << 1) / 3, segment * 45 + angle, 45);
    }

    for(segment = 0; segment < 8; ++segment) {
      g.setColor(segment % 2 == 0 ? 7602164 : 1946362);
      g.fillArc(x + size / 6 + 4, y + size / 6 + 4, (size << 1) / 3 - 8, (size << 1) / 3 - 8, segment * 45 + angle, 45);
    }

    g.setColor(16711680);
    // Each nested arc is one pixel further in and spans from 90 - segment to 91 + segment, e.g. 1
    // degree at segment 0 and 19 degrees at segment 9. This builds a wedge at the top that does
    // not rotate with angle.
    for(segment = 0; segment < 10; ++segment) {
      g.fillArc(x + size / 6 + 6 + segment, y + size / 6 + 6 + segment, (size << 1) / 3 - 12 - (segment << 1), (size << 1) / 3 - 12 - (segment << 1), 90 - segment, (segment << 1) + 1);
    }

    g.setColor(555184);
    // Both hub squares are centred at size / 2 from x and y.
    g.fillRoundRect(x + size / 2 - 9, y + size / 2 - 9, 18, 18, 100, 100);
    g.setColor(8444737);
    g.fillRoundRect(x + size / 2 - 7, y + size / 2 - 7, 14, 14, 12, 12);
  }

  /**
   * Only state 2 picks the first colour pair. The 9-pixel outline covers the same 10 pixels as the
   * fill.
   */
  public static void drawCheckIcon(Graphics g, int x, int y, int unused1, int unused2, int state, boolean checked) {
    if(state == 2) {
      g.setColor(3169657);
      g.fillRect(x + 1, y + 1, 10, 10);
      g.setColor(7531990);
      g.drawRect(x + 1, y + 1, 9, 9);
    }
    else {
      g.setColor(3829906);
      g.fillRect(x + 1, y + 1, 10, 10);
      g.setColor(7519981);
      g.drawRect(x + 1, y + 1, 9, 9);
    }

    if(checked) {
      // The tick comes from Assets.instance.logo, not logoImage, and its 12x12 region starts at x,
      // y, so it spans past the box's one-pixel inset.
      g.drawRegion(Assets.instance.logo, 0, 24, 12, 12, 0, x, y, 20);
    }
  }
}
