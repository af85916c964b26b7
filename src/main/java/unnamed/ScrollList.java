/*
 * Pop-up chooser with two layouts over one Vector of MenuItems. show builds a vertical text list
 * that slides in sideways and rises from the screen bottom; showAt builds a horizontal strip of
 * 32-pixel icons centred on a given x. handleInput runs per frame: it reads and clears GameCanvas
 * key flags, turns drags and taps into scroll targets and selections, and runs the chosen item's
 * action. animate eases the live scroll, slide-in offset and list top towards their targets. paint
 * draws whichever layout active selects, plus the footer labels.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ScrollList
{
  private Vector items;
  private int    selected;
  public int     x;
  public int     y;
  private int    itemWidth;
  private int    height;
  /**
   * Live top of the vertical list. It starts near the screen bottom and animate moves it up to y.
   */
  private int    listY;
  public boolean active;
  /**
   * Set by show and showAt. Cleared whenever input runs an action, closes the chooser or lands on
   * a soft-key area.
   */
  public boolean refresh;
  /**
   * When set, the vertical list's footer shows only the centred select label.
   */
  public boolean showHint;
  /**
   * Horizontal strip scroll: targetX is where a drag or selection wants the strip, scrollX is the
   * eased live value, scrollVel carries a 4-bit fraction, and maxScroll is the limit set by
   * showAt.
   */
  private int    targetX;
  private int    scrollX;
  private int    scrollVel;
  private int    accel;
  private int    maxScroll;
  /**
   * The same four roles as above, for the vertical list.
   */
  private int    targetScrollY;
  private int    scrollY;
  private int    velY;
  private int    accelY;
  private int    maxScrollY;
  /**
   * Horizontal slide-in shift applied in paint. It starts at screenHeight and halves towards 0.
   */
  private int    slideOffset;
  private int    count;
  /**
   * Drag distance from press to current pointer. It is kept between frames so the release can use
   * it.
   */
  private int dragDelta = 0;
  /**
   * Number of pixels the selected strip icon is raised.
   */
  private int highlightOffset;
  
  public ScrollList()
  {
    this.active = false;
    this.count = 0;
    this.dragDelta = 0;
    this.highlightOffset = 10;
    this.showHint = false;
  }
  
  public final void show(Vector v, int align)
  {
    this.slideOffset = main.GameCanvas.screenHeight;
    
    RecordUtil.clearVector(this.items);
    this.items = v;
    this.count = this.items.size();
    this.height = 0;
    this.itemWidth = 0;
    // Width fits the widest label plus 10, with a minimum of 100. Height adds one lineHeight per
    // item plus 4, and is later capped at five visible rows.
    for (int i = 0; i < this.count; i++)
    {
      MenuItem mi = (MenuItem)this.items.elementAt(i);
      int w = TextUtil.font.stringWidth(mi.label);
      if (w > this.itemWidth) {
        this.itemWidth = w;
      }
      this.height += BaseScreen.lineHeight;
    }
    this.itemWidth += 10;
    if (this.itemWidth < 100) {
      this.itemWidth = 100;
    }
    this.height += 4;
    // align 0 pins the list 2 pixels from the left edge, 1 pins it 2 pixels from the right, and
    // any other value centres it.
    if (align == 0) {
      this.x = 2;
    } else if (align == 1) {
      this.x = (main.GameCanvas.screenWidth - this.itemWidth - 2);
    } else {
      this.x = (main.GameCanvas.halfWidth - (this.itemWidth >> 1));
    }
    if (this.count > 5) {
      this.height = (BaseScreen.lineHeight * 5 + 4);
    }
    // The bottom of the list rests on the footer; screens under 200 high shift it 10 pixels lower.
    this.y = (main.GameCanvas.screenHeight - main.GameCanvas.footerHeight - this.height);
    if (main.GameCanvas.screenHeight < 200) {
      this.y += 10;
    }
    // listY starts one line above the screen bottom so animate can raise it to y.
    this.listY = (main.GameCanvas.screenHeight - BaseScreen.lineHeight);
    this.refresh = true;
    this.active = false;
    this.showHint = false;
    this.selected = 0;
    // The scroll range hides all but five rows. For example, lineHeight 20 and 8 items give height
    // 104 and maxScrollY 60; five or fewer items clamp it to 0.
    this.maxScrollY = (this.count * BaseScreen.lineHeight - 5 * BaseScreen.lineHeight);
    if (this.maxScrollY < 0) {
      this.maxScrollY = 0;
    }
    this.targetScrollY = 0;
    this.scrollY = 0;
  }
  
  public final void showAt(Vector v, int x, int y, int align)
  {
    this.slideOffset = main.GameCanvas.screenHeight;
    // Strip mode: active is true, icons are a fixed 32 wide, and the previous selection is kept if
    // it is still in range.
    this.active = true;
    this.refresh = true;
    this.x = x;
    this.y = y;
    this.itemWidth = 32;
    RecordUtil.clearVector(this.items);
    this.items = v;
    this.count = this.items.size();
    if (this.selected >= this.count) {
      this.selected = 0;
    }
    // The scroll limit is strip width plus 20, minus half the screen, minus 3, 4 or 6 icon widths
    // depending on screen width. For example, 10 items at screenWidth 240 with halfWidth 120 give
    // 320 + 20 - 120 - 128 = 92.
    if (main.GameCanvas.screenWidth < 200)
    {
      this.maxScroll = (this.count * this.itemWidth + 20 - main.GameCanvas.halfWidth - 3 * this.itemWidth);
    }
    else if (main.GameCanvas.screenWidth < 300)
    {
      this.maxScroll = (this.count * this.itemWidth + 20 - main.GameCanvas.halfWidth - 4 * this.itemWidth);
    }
    else
    {
      this.maxScroll = (this.count * this.itemWidth + 20 - main.GameCanvas.halfWidth - 6 * this.itemWidth);
    }
    if (this.maxScroll < 0) {
      this.maxScroll = 0;
    }
  }
  
  public final void handleInput()
  {
    // Vertical list mode.
    if (!this.active)
    {
      boolean select = false;
      // Keys 2 or 4 move up and 8 or 6 move down, wrapping at both ends. The flags are cleared so
      // each press counts once, and select requests a scroll follow below.
      if ((main.GameCanvas.pressedKeys[2]) || (main.GameCanvas.pressedKeys[4]))
      {
        select = true;
        main.GameCanvas.pressedKeys[2] = (main.GameCanvas.pressedKeys[4] = false);
        this.selected -= 1;
        if (this.selected < 0) {
          this.selected = (this.count - 1);
        }
      }
      else if ((main.GameCanvas.pressedKeys[8]) || (main.GameCanvas.pressedKeys[6]))
      {
        select = true;
        main.GameCanvas.pressedKeys[8] = (main.GameCanvas.pressedKeys[6] = false);
        this.selected += 1;
        if (this.selected > this.count - 1) {
          this.selected = 0;
        }
      }
      // This hit box matches the framed box that paint draws around the list.
      if (main.GameCanvas.isPointerInRect(this.x - 2, this.listY - 7, this.itemWidth + 4, this.height + 15))
      {
        if (main.GameCanvas.pointerDown)
        {
          // Positive when dragging up, towards later rows.
          this.dragDelta = (main.GameCanvas.pressY - main.GameCanvas.pointerY);
          // scale the drag for long lists
          int factor;
          // The shift binds looser than +, so the divisor is (height + 15) * 2. For example,
          // lineHeight 20, 30 items and height 104 give 600 / 238 = 2, which doubles the drag; 20
          // items give 1.
          if ((factor = this.items.size() * BaseScreen.lineHeight / (this.height + 15 << 1)) != 0) {
            this.dragDelta *= factor;
          }
        }
        if (main.GameCanvas.releaseFlag)
        {
          // On release the drag is added to the scroll target, which is clamped to [0,
          // maxScrollY].
          this.targetScrollY = (this.scrollY + this.dragDelta);
          if (this.targetScrollY < 0) {
            this.targetScrollY = 0;
          }
          if (this.targetScrollY > this.maxScrollY) {
            this.targetScrollY = this.maxScrollY;
          }
          int baseY = this.listY;
          if (this.dragDelta == 0) {
            select = true;
          }
          // The row under the pointer is found from the target scroll plus the pointer's offset
          // below listY.
          int index = (this.targetScrollY + main.GameCanvas.pointerY - baseY) / BaseScreen.lineHeight;
          // A tap without a drag on the already selected row runs its action, so the first tap
          // selects and a second tap activates.
          if ((this.selected == index) && (this.dragDelta == 0))
          {
            this.refresh = false;
            ((MenuItem)this.items.elementAt(this.selected)).action.run();
          }
          // The index is clamped afterwards, so a tap below the last row selects the last row.
          this.selected = index;
          if (this.selected < 0) {
            this.selected = 0;
          }
          if (this.selected >= this.items.size()) {
            this.selected = (this.items.size() - 1);
          }
        }
      }
      if (select)
      {
        // The selection is kept two rows from the top. The first and last items jump at once
        // instead of easing, so wrap-around doesn't animate across the whole list. For example,
        // lineHeight 20 and selected 6 give a target of 80, which is then clamped to maxScrollY.
        this.targetScrollY = (this.selected * BaseScreen.lineHeight - 2 * BaseScreen.lineHeight);
        if (this.targetScrollY > this.maxScrollY) {
          this.targetScrollY = this.maxScrollY;
        }
        if (this.targetScrollY < 0) {
          this.targetScrollY = 0;
        }
        if ((this.selected == this.count - 1) || (this.selected == 0)) {
          this.scrollY = this.targetScrollY;
        }
      }
    }
    else
    {
      // Strip mode: only keys 4 and 6 move the selection, wrapping at both ends.
      boolean select = false;
      if (main.GameCanvas.pressedKeys[4])
      {
        select = true;
        main.GameCanvas.pressedKeys[4] = false;
        this.selected -= 1;
        if (this.selected < 0) {
          this.selected = (this.count - 1);
        }
      }
      else if (main.GameCanvas.pressedKeys[6])
      {
        select = true;
        main.GameCanvas.pressedKeys[6] = false;
        this.selected += 1;
        if (this.selected >= this.count) {
          this.selected = 0;
        }
      }
      // The strip hit box is itemWidth * count wide, centred on x, and one icon plus 9 pixels
      // tall.
      if ((main.GameCanvas.pointerDown) && (main.GameCanvas.isPointerInRect(this.x - this.itemWidth * this.count / 2, this.y, this.itemWidth * this.count, this.itemWidth + 9)))
      {
        // Positive when dragging left.
        this.dragDelta = (main.GameCanvas.pressX - main.GameCanvas.pointerX);
        // scale the drag for long strips
        int factor;
        // Here the shift applies after the division. For example, 10 items of 32 on a 240-wide
        // screen give (320 / 240) << 1 = 2; strips narrower than the screen give 0 and keep the
        // raw drag.
        if ((factor = this.items.size() * this.itemWidth / main.GameCanvas.screenWidth << 1) != 0) {
          this.dragDelta *= factor;
        }
      }
      if ((main.GameCanvas.releaseFlag) && (main.GameCanvas.isPointerInRect(this.x - this.itemWidth * this.count / 2, this.y, this.itemWidth * this.count, this.itemWidth + 9)))
      {
        // The target may overshoot by up to 30 pixels at either end; animate pulls it back to the
        // edge once it is close.
        this.targetX = (this.scrollX + this.dragDelta);
        if (this.targetX < -30) {
          this.targetX = -30;
        }
        if (this.targetX > this.maxScroll + 30) {
          this.targetX = (this.maxScroll + 30);
        }
        // A release with no drag also triggers the scroll follow below.
        if (this.dragDelta == 0) {
          select = true;
        }
        // The tapped slot is pointer x plus scroll minus the strip's left edge, divided by
        // itemWidth, with half-icon or 10-pixel nudges chosen by count parity and screen width.
        // For example, unscrolled with x 120 and 5 items, the left edge is 40, so pointer 100
        // gives (100 - 40) / 32 = 1.
        int itemX;
        if (this.maxScroll > 0)
        {
          if (main.GameCanvas.screenWidth < 300)
          {
            if (this.count % 2 == 0) {
              itemX = (this.targetX + main.GameCanvas.pointerX - (this.x - this.itemWidth * this.count / 2) + this.itemWidth / 2) / this.itemWidth;
            } else {
              itemX = (this.targetX + main.GameCanvas.pointerX - (this.x - this.itemWidth * this.count / 2) + this.itemWidth) / this.itemWidth;
            }
          }
          else if (this.count % 2 == 0) {
            itemX = (this.targetX + main.GameCanvas.pointerX - (this.x - this.itemWidth * this.count / 2) + this.itemWidth / 2 + 10) / this.itemWidth;
          } else {
            itemX = (this.targetX + main.GameCanvas.pointerX - (this.x - this.itemWidth * this.count / 2) + 10) / this.itemWidth;
          }
        }
        else {
          itemX = (this.targetX + main.GameCanvas.pointerX - (this.x - this.itemWidth * this.count / 2)) / this.itemWidth;
        }
        // correct the tapped index by item count on scrolled strips
        if (main.GameCanvas.screenWidth > 300)
        {
          // On screens wider than 300 with maxScroll over 20, the correction is 1 for up to 11
          // items and grows by 1 for every two more, reaching 16 past 39 items.
          if (this.maxScroll > 20)
          {
            if (this.count <= 11) {
              itemX--;
            } else if (this.count <= 13) {
              itemX -= 2;
            } else if (this.count <= 15) {
              itemX -= 3;
            } else if (this.count <= 17) {
              itemX -= 4;
            } else if (this.count <= 19) {
              itemX -= 5;
            } else if (this.count <= 21) {
              itemX -= 6;
            } else if (this.count <= 23) {
              itemX -= 7;
            } else if (this.count <= 25) {
              itemX -= 8;
            } else if (this.count <= 27) {
              itemX -= 9;
            } else if (this.count <= 29) {
              itemX -= 10;
            } else if (this.count <= 31) {
              itemX -= 11;
            } else if (this.count <= 33) {
              itemX -= 12;
            } else if (this.count <= 35) {
              itemX -= 13;
            } else if (this.count <= 37) {
              itemX -= 14;
            } else if (this.count <= 39) {
              itemX -= 15;
            } else {
              itemX -= 16;
            }
          }
        }
        else if (this.maxScroll > 0)
        {
          // On narrower scrolled screens the correction is 1 below 10 items and 2 at exactly 10,
          // then grows by 1 for every two more items, reaching 18 past 40.
          if (this.count < 10) {
            itemX--;
          } else if (this.count == 10) {
            itemX -= 2;
          } else if (this.count <= 12) {
            itemX -= 3;
          } else if (this.count <= 14) {
            itemX -= 4;
          } else if (this.count <= 16) {
            itemX -= 5;
          } else if (this.count <= 18) {
            itemX -= 6;
          } else if (this.count <= 20) {
            itemX -= 7;
          } else if (this.count <= 22) {
            itemX -= 8;
          } else if (this.count <= 24) {
            itemX -= 9;
          } else if (this.count <= 26) {
            itemX -= 10;
          } else if (this.count <= 28) {
            itemX -= 11;
          } else if (this.count <= 30) {
            itemX -= 12;
          } else if (this.count <= 32) {
            itemX -= 13;
          } else if (this.count <= 34) {
            itemX -= 14;
          } else if (this.count <= 36) {
            itemX -= 15;
          } else if (this.count <= 38) {
            itemX -= 16;
          } else if (this.count <= 40) {
            itemX -= 17;
          } else {
            itemX -= 18;
          }
        }
        // A tap on the already selected icon runs its action and closes the strip, mirroring the
        // list's second-tap rule.
        if (this.selected == itemX)
        {
          this.refresh = false;
          this.active = false;
          ((MenuItem)this.items.elementAt(this.selected)).action.run();
        }
        this.selected = itemX;
        if (this.selected < 0) {
          this.selected = 0;
        }
        if (this.selected >= this.items.size()) {
          this.selected = (this.items.size() - 1);
        }
      }
      // Key moves and plain taps on a strip wider than the screen scroll the selected icon to
      // about mid-screen, kept within [0, maxScroll]. For example, selected 5 with halfWidth 120
      // gives 160 - 120 + 32 = 72.
      if ((select) && (this.count * this.itemWidth > main.GameCanvas.screenWidth))
      {
        this.targetX = (this.selected * this.itemWidth - main.GameCanvas.halfWidth + this.itemWidth);
        if (this.targetX > this.maxScroll) {
          this.targetX = this.maxScroll;
        }
        if (this.targetX < 0) {
          this.targetX = 0;
        }
      }
    }
    // These keys apply in both modes: 5 or 12 run the selected item's action, and 13 closes
    // without running anything.
    if ((main.GameCanvas.pressedKeys[5]) || (main.GameCanvas.pressedKeys[12]))
    {
      this.refresh = false;
      main.GameCanvas.pressedKeys[5] = (main.GameCanvas.pressedKeys[12] = false);
      MenuItem mi = (MenuItem)this.items.elementAt(this.selected);
      mi.action.run();
    }
    else if (main.GameCanvas.pressedKeys[13])
    {
      this.refresh = false;
      this.active = false;
      main.GameCanvas.pressedKeys[13] = false;
    }
    // A tap on any of the three 40-by-22 soft-key areas clears refresh; the first two also run the
    // selected item.
    if (main.GameCanvas.releaseFlag) {
      for (int i = 0; i < 3; i++) {
        if (main.GameCanvas.isPointerInRect(BaseScreen.softKeyAreas[i].x, BaseScreen.softKeyAreas[i].y, 40, 22))
        {
          this.refresh = false;
          if (i < 2)
          {
            MenuItem mi = (MenuItem)this.items.elementAt(this.selected);
            mi.action.run();
          }
        }
      }
    }
  }
  
  public final void paint(Graphics g)
  {
    // slideOffset shifts everything sideways until animate brings it to 0.
    g.translate(this.slideOffset, 0);
    if (this.active)
    {
      // The origin moves to the strip's left edge. A strip wider than the screen is shifted
      // further, to x - halfWidth + 8 (8 when x is mid-screen), and then scrolled by scrollX.
      g.translate(this.x - this.itemWidth * this.count / 2, 0);
      if (this.count * this.itemWidth > main.GameCanvas.screenWidth) {
        g.translate(this.itemWidth * this.count / 2 - main.GameCanvas.halfWidth + 8, 0);
      }
      g.translate(-this.scrollX, 0);
      // The selected item's label is drawn above its icon, with a different anchor for the first
      // item.
      TextUtil.drawText(g, ((MenuItem)this.items.elementAt(this.selected)).label, this.selected * this.itemWidth + 11, this.y - 20, 16776960, 0, this.selected == 0 ? 4 : 1);
      // The x and y of the returned point bound the icons drawn, derived from the scroll position
      // and a view 20 pixels wider than the screen.
      Point range = main.GameCanvas.computeScrollPoint(this.scrollX - 10, this.itemWidth, this.count, 1, main.GameCanvas.screenWidth + 20);
      for (int i = range.x; i < range.y; i++)
      {
        int offset = 0;
        // The selected icon is drawn highlightOffset pixels higher.
        if (i == this.selected) {
          offset = this.highlightOffset;
        }
        MenuItem mi = (MenuItem)this.items.elementAt(i);
        mi.paint(g, i * this.itemWidth + this.itemWidth / 2, this.y + 4 + this.itemWidth / 2 - offset);
      }
      // Undoing the whole translation lets the footer draw in screen coordinates.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      ScrollPanel.drawFooterBar(g);
      TextUtil.drawText(g, "Không", main.GameCanvas.screenWidth - 5, main.GameCanvas.screenHeight - 18, 16777215, 8);
      TextUtil.drawText(g, "Chọn", main.GameCanvas.halfWidth, main.GameCanvas.screenHeight - 17, 16777215, 1);
    }
    else if (this.count != 0)
    {
      // The box and clip follow the animated listY. Content is shifted up by scrollY so rows
      // outside the clip are hidden.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      ScrollPanel.drawFramedBox(g, this.x - 2, this.listY - 7, this.itemWidth + 4, this.height + 15);
      g.translate(this.x + 3, this.listY + 1);
      g.setClip(0, 0, this.itemWidth - 4, this.height - 2);
      g.translate(0, -this.scrollY);
      for (int i = 0; i < this.count; i++)
      {
        String s = ((MenuItem)this.items.elementAt(i)).label;
        if (i == this.selected)
        {
          g.setColor(10092458);
          // The selected row gets a filled highlight and dark text; the other rows use light text.
          g.fillRect(-1, i * BaseScreen.lineHeight + 1, this.itemWidth - 5, BaseScreen.lineHeight);
          TextUtil.drawText(g, s, 3, 4 + i * BaseScreen.lineHeight, 3801118, 0);
        }
        else
        {
          TextUtil.drawText(g, s, 3, 4 + i * BaseScreen.lineHeight, 16644343, 0);
        }
      }
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
      ScrollPanel.drawFooterBar(g);
      // showHint shows only the centred select label; otherwise select sits at the left and cancel
      // at the right.
      if (this.showHint)
      {
        TextUtil.drawText(g, "Chọn", main.GameCanvas.halfWidth, main.GameCanvas.screenHeight - 17, 16777215, 1);
      }
      else
      {
        TextUtil.drawText(g, "Không", main.GameCanvas.screenWidth - 5, main.GameCanvas.screenHeight - 18, 16777215, 8);
        TextUtil.drawText(g, "Chọn", 15, main.GameCanvas.screenHeight - 17, 16777215, 4);
      }
    }
  }
  
  public final void animate()
  {
    // The slide-in offset halves each frame. With the arithmetic shift, 1 becomes 0, but -1 would
    // stay -1 forever, so it is forced to 0.
    if (this.slideOffset != 0) {
      this.slideOffset += (-this.slideOffset >> 1);
    }
    if (this.slideOffset == -1) {
      this.slideOffset = 0;
    }
    // ease the scroll positions towards their targets (4-bit fixed point)
    if (this.scrollX != this.targetX)
    {
      // Adds about a quarter of the gap each frame, in sixteenths: velocity gains 4 × gap, the
      // whole part moves the position, and the mask keeps only the fraction. For example, moving
      // from 0 towards 100 advances 25; the next frame 75 × 4 = 300 advances 18 and carries 12.
      this.accel = (this.targetX - this.scrollX << 2);
      this.scrollVel += this.accel;
      this.scrollX += this.scrollVel >> 4;
      this.scrollVel &= 0xF;
    }
    if (this.scrollY != this.targetScrollY)
    {
      // The same easing, applied to the vertical list.
      this.accelY = (this.targetScrollY - this.scrollY << 2);
      this.velY += this.accelY;
      this.scrollY += this.velY >> 4;
      this.velY &= 0xF;
    }
    if (this.active)
    {
      // Rubber band: once the strip is near a target past either end, the target snaps to that
      // edge so the strip settles back in range.
      if ((Math.abs(this.targetX - this.scrollX) < 15) && (this.scrollX < 0)) {
        this.targetX = 0;
      }
      if ((Math.abs(this.targetX - this.scrollX) < 10) && (this.scrollX > this.maxScroll)) {
        this.targetX = this.maxScroll;
      }
    }
    // The list top rises by a quarter of the remaining gap each frame, at least 1 pixel, and then
    // snaps to y.
    if (this.listY > this.y)
    {
      int v = this.listY - this.y >> 2;
      if (v <= 0) {
        v = 1;
      }
      this.listY -= v;
    }
    else
    {
      this.listY = this.y;
    }
  }
}
