/*
 * Modal panel drawn over whichever scene was current when it opened, holding one amount entry row
 * with soft keys to move the amount or close. onShow remembers the previous scene, onUpdate and
 * paint run that scene first and then handle the entry, and onHide clears this panel's soft keys
 * before calling the remembered scene's onShow again. The inherited fields are used in swapped
 * roles: width and height hold the panel's left and top, while x and y hold its width and height,
 * as the setClip call in paint shows.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class ExchangeScreen extends BaseScreen {
   private static ExchangeScreen instance;
   private ListEntry[] entries;
   private String[] labels = new String[]{"Số lượng"};
   private int entryWidth;
   private int targetX;
   private MenuItem closeItem;
   private MenuItem moveItem;
   private BaseScreen previousScreen;

   /**
    * Every call, including the first, empties the amount entry, so the panel always opens blank.
    */
   public static ExchangeScreen getInstance() {
      if (instance == null) {
         instance = new ExchangeScreen();
      }

      instance.entries[0].setText("");
      return instance;
   }

   public final void onShow() {
      this.previousScreen = GameCanvas.currentScene;
      super.softKeyRight = this.entries[0].command;
      super.softKeyLeft = this.closeItem;
      super.softKeyMiddle = this.moveItem;
      super.onShow();
   }

   /**
    * The panel is centred horizontally: with a panel width of 180 on a 240-pixel screen, the left
    * edge is (240-180)/2 = 30.
    */
   public ExchangeScreen() {
      super.x = GameCanvas.threeQuartersWidth;
      super.width = (GameCanvas.screenWidth - super.x) / 2;
      super.y = 2 * (lineHeight + 2) + 10 + 30;
      super.height = (GameCanvas.screenHeight - super.y) / 2;
      this.entryWidth = super.x - 80;
      // The entry's target x is 70 pixels right of the panel's left edge; onUpdate slides the
      // entry there.
      this.targetX = super.width + 70;
      int entryY = super.height + 15 + (lineHeight + 2) / 2;
      this.entries = new ListEntry[1];

      int entryHeight;
      for(int index = 0; index < this.entries.length; entryY += entryHeight + 2) {
         this.entries[index] = new ListEntry();
         this.entries[index].y = entryY;
         this.entries[index].width = this.entryWidth;
         this.entries[index].height = entryHeight = lineHeight + 2;
         if (index == 0) {
            this.entries[index].setMode(1);
         }

         this.entries[index].selected = false;
         ++index;
      }

      this.entries[0].selected = true;
      this.moveItem = new MenuItem("Chuyển", new ExchangeDinaAction(this));
      this.closeItem = new MenuItem("Đóng", new CloseExchangeAction(this));
   }

   public final void onHide() {
      super.softKeyMiddle = null;
      super.softKeyRight = null;
      super.softKeyLeft = null;
      GameCanvas.farmScreen.release();
      // farmScreen.release() runs before control goes back to the remembered scene.
      this.previousScreen.onShow();
   }

   public final void onUpdate() {
      this.previousScreen.onUpdate();

      // The loop runs exactly once and always works on entries[0].
      for(int index = 0; index <= 0; ++index) {
         ListEntry entry;
         // slide the entry halfway towards its target position each tick
         if ((entry = this.entries[0]).x != this.targetX) {
            entry.x += this.targetX - entry.x + 1 >> 1;
         }

         entry.update();
      }

   }

   public final void update() {
      super.update();
   }

   public final void onKeyPressed(int keyCode) {
      this.entries[0].onKey(keyCode);
      super.onKeyPressed(keyCode);
   }

   public final void paint(Graphics g) {
      this.previousScreen.paint(g);
      // Resetting the translation to the origin lets the panel draw in screen coordinates,
      // whatever translation the previous scene left behind.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(super.width, super.height, super.x, super.y);
      ScrollPanel.fillRoundedBox(g, super.width, super.height, super.x, super.y, ScrollPanel.palette[1]);
      TextUtil.drawText(g, "Đổi Dina sang Gold", super.width + super.x / 2, super.height + 5, 16777215, 1);
      int count = this.labels.length;

      for(int index = 0; index < count; ++index) {
         TextUtil.drawTextWithStyle(g, this.labels[index], super.width + 10, this.entries[index].y + 4, 16776960, 0, 4);
      }

      count = this.entries.length;

      for(int index = 0; index < count; ++index) {
         this.entries[index].paint(g);
      }

      super.paint(g);
   }

   /**
    * Static accessor that gives other classes in the package the entry rows.
    */
   static ListEntry[] getRows(ExchangeScreen screen) {
      return screen.entries;
   }
}
