/*
 * Shows a centred rounded box of wrapped text with a single button row along its bottom. show lays
 * out the text and installs the button; with a choice list, the button takes the selected choice's
 * action. Left/right keys or side taps cycle the choice and copy its action into the button again,
 * so pressing the button runs the current choice. update reads keys and pointer release before
 * calling the base class.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class MessageBox extends MenuScreen {

   private String[] lines;
   private Vector items = new Vector();
   private int selected = 0;
   private int width;
   private int height;
   private int x;
   private int y;
   public boolean showArrow = false;
   /**
    * Cached size of items, set by show. paint and scroll use this count, while update checks items
    * directly.
    */
   private int itemCount = 0;
   /**
    * Flips between 2 and 0 on each paint while several choices exist.
    */
   private int arrowFrame = 2;


   /**
    * Keeps the caller's choices vector itself as items. When choices is given, it must be
    * non-empty and button must not be null, because the first choice's action is copied into
    * button at once.
    */
   public final void show(String text, MenuItem button, Vector choices) {
      this.layoutText(text);
      this.secondButton = null;
      this.secondButton = button;
      this.selected = 0;
      if(choices != null) {
         RecordUtil.clearVector(this.items);
         this.items = choices;
         button.action = ((MenuItem)choices.elementAt(this.selected)).action;
      } else {
         this.items.removeAllElements();
      }

      this.itemCount = this.items.size();
   }

   /**
    * Same as the three-argument show, but also places the box: position 1 puts it at the bottom,
    * and anything else centres it as layoutText already did.
    */
   public final void show(String text, MenuItem button, Vector choices, byte position) {
      this.layoutText(text);
      // position 1 anchors the box to the bottom of the screen
      if(position == 1) {
         this.x = GameCanvas.halfWidth - this.width / 2;
         this.y = GameCanvas.screenHeight - GameCanvas.footerHeight - this.height;
      } else {
         this.x = GameCanvas.halfWidth - this.width / 2;
         this.y = GameCanvas.halfHeight - this.height / 2;
      }

      this.secondButton = null;
      this.secondButton = button;
      this.selected = 0;
      if(choices != null) {
         RecordUtil.clearVector(this.items);
         this.items = choices;
         button.action = ((MenuItem)choices.elementAt(this.selected)).action;
      } else {
         this.items.removeAllElements();
      }

      this.itemCount = this.items.size();
   }

   /**
    * Sets the width to three quarters of the screen and wraps each newline-separated paragraph to
    * that width minus 16.
    */
   private void layoutText(String text) {
      this.width = GameCanvas.threeQuartersWidth;
      String[] paragraphs = TextUtil.split(text, "\n");
      Vector wrapped = new Vector();

      // wrap every paragraph to the box width
      for(int i = 0; i < paragraphs.length; ++i) {
         String[] parts = TextUtil.metrics.wrap(paragraphs[i], this.width - 16);
         for(int j = 0; j < parts.length; ++j) {
            wrapped.addElement(parts[j]);
         }
      }

      this.lines = new String[wrapped.size()];

      for(int i = 0; i < wrapped.size(); ++i) {
         this.lines[i] = (String)wrapped.elementAt(i);
      }

      RecordUtil.clearVector(wrapped);
      // Each line takes 15 pixels plus 30 for margins and the button row, with 55 as the floor: 2
      // lines give 60, and 1 line gives 45, raised to 55.
      this.height = this.lines.length * 15 + 30;
      if(this.height < 11 * 5) {
         this.height = 11 * 5;
      }

      this.x = GameCanvas.halfWidth - this.width / 2;
      this.y = GameCanvas.halfHeight - this.height / 2;
   }

   public final void paint(Graphics g) {
      ScrollPanel.fillRoundedBox(g, this.x, this.y, this.width, this.height, 10216959);
      if(this.showArrow) {
         Assets.instance.iconSprite.draw(GameCanvas.halfWidth - 10, this.y + this.height - 30, 3, g);
      }

      // The button row sits 20 pixels above the box bottom; update hit-tests the same row.
      int buttonY = this.y + this.height - 20;
      if(this.itemCount > 0) {
         MenuItem item = (MenuItem)this.items.elementAt(this.selected);
         TextUtil.drawText(g, item.label, GameCanvas.halfWidth, buttonY, 3801118, 1);
         // With more than one choice, caps frame the label with 15 pixels on each side.
         if(this.itemCount > 1) {
            int labelWidth = TextUtil.metrics.measure(item.label);
            ScrollPanel.drawTopBottomCaps(g, GameCanvas.halfWidth - labelWidth / 2 - 15, buttonY, labelWidth + 30, this.arrowFrame);
            this.arrowFrame = 2 - this.arrowFrame;
         }
      } else if(this.secondButton != null) {
         TextUtil.drawText(g, this.secondButton.label, GameCanvas.halfWidth, buttonY, 3801118, 1);
      }

      int lineY = this.y + 5;
      int count = this.lines.length;

      for(int i = 0; i < count; ++i) {
         // Empty lines count toward the height in layoutText but take no vertical step here.
         if(this.lines[i].length() > 0) {
            TextUtil.drawText(g, this.lines[i], GameCanvas.halfWidth, lineY, 3801118, 1);
            lineY += 15;
         }
      }

   }

   /**
    * Moves the selection, wrapping at both ends, and copies the chosen item's action into
    * secondButton.
    */
   private void scroll(int step) {
      if(this.itemCount > 0) {
         this.selected += step;
         if(this.selected < 0) {
            this.selected = this.itemCount - 1;
         }

         if(this.selected >= this.itemCount) {
            this.selected = 0;
         }

         MenuItem item = (MenuItem)this.items.elementAt(this.selected);
         this.secondButton.action = item.action;
      }

   }

   public final void update() {
      if(GameCanvas.pressedKeys[4]) {
         GameCanvas.pressedKeys[4] = false;
         this.scroll(-1);
      } else if(GameCanvas.pressedKeys[6]) {
         GameCanvas.pressedKeys[6] = false;
         this.scroll(1);
      }

      if(GameCanvas.releaseFlag) {
         int buttonWidth = 0;
         if(this.items != null && this.items.size() > 0) {
            MenuItem item = (MenuItem)this.items.elementAt(this.selected);
            // Hit width is the label width plus 17, taken from the selected item or else from
            // secondButton.
            buttonWidth = TextUtil.metrics.measure(item.label) + 17;
         } else if(this.secondButton != null) {
            buttonWidth = TextUtil.metrics.measure(this.secondButton.label) + 17;
         }

         int buttonY = this.y + this.height - 20;
         if(this.secondButton != null && GameCanvas.isPointerInRect(GameCanvas.halfWidth - buttonWidth / 2, buttonY, buttonWidth, 20)) {
            this.secondButton.action.run();
         } else if(GameCanvas.isPointerInRect(this.x, buttonY, this.width, 20)) {
            // tapping left or right of the button cycles the choices
            int offset;
            // For a 60-wide button, a tap 40 pixels left of centre gives offset 40 > 30 and
            // scrolls back. Taps within the button itself were already caught by the branch above.
            if((offset = GameCanvas.halfWidth - GameCanvas.pointerX) > buttonWidth / 2) {
               this.scroll(-1);
            } else if(offset < -buttonWidth / 2) {
               this.scroll(1);
            }
         }
      }

      super.update();
   }
}
