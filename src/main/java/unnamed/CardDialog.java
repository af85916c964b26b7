/*
 * A shared top-up dialog drawn over whichever scene was showing when show ran. It holds two text
 * entries, labelled with card count and serial, that slide toward targetX; the second is drawn and
 * reachable only when the chosen option's hint is "1". show must run before the first onUpdate or
 * paint, because both forward to the stored previous screen. update swaps the focused entry,
 * onKeyPressed feeds keys to it, and the middle key runs a TopUpAction built on this dialog.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class CardDialog extends BaseScreen {
   private static CardDialog instance;
   YellowTextItem info;
   private ListEntry[] fields;
   /**
    * Label 0 goes beside entry 0, label 1 beside entry 1.
    */
   private String[] labels = new String[]{Assets.cardCountLabel, Assets.serialLabel};
   private int targetX;
   private MenuItem closeItem;
   private MenuItem sendItem;
   private BaseScreen previousScreen;

   public static CardDialog getInstance() {
      if (instance == null) {
         instance = new CardDialog();
      }

      return instance;
   }

   public final void show(YellowTextItem option) {
      this.info = option;
      // Kept so the dialog can keep updating and painting the screen beneath it.
      this.previousScreen = GameCanvas.currentScene;
      this.selectedIndex = 0;
      this.fields[0].selected = true;
      this.fields[1].selected = false;
      // The right soft key is always the focused entry's own command.
      super.softKeyRight = this.fields[0].command;
      super.softKeyLeft = this.closeItem;
      super.softKeyMiddle = this.sendItem;
      super.onShow();
   }

   /**
    * paint reads the box as left = width, top = height, box width = x, box height = y, and the
    * layout below keeps those roles.
    */
   public CardDialog() {
      super.x = GameCanvas.threeQuartersWidth;
      // Centres the box: on a 240-wide screen with a box 180 wide, the left edge is (240 - 180) /
      // 2 = 30.
      super.width = (GameCanvas.screenWidth - super.x) / 2;
      super.y = 3 * (lineHeight + 2) + 10 + 30;
      super.height = (GameCanvas.screenHeight - super.y) / 2;
      this.targetX = super.width + 70;
      // The entries start half a row below the box's top plus 15, and each later entry sits
      // lineHeight + 4 lower.
      int entryY = super.height + 15 + (lineHeight + 2) / 2;
      this.fields = new ListEntry[2];

      for(int index = 0; index < this.fields.length; ++index) {
         this.fields[index] = new ListEntry();
         this.fields[index].y = entryY;
         this.fields[index].width = super.x - 80;
         this.fields[index].height = lineHeight + 2;
         this.fields[index].select(1 - index);
         entryY += lineHeight + 4;
      }

      this.sendItem = new MenuItem("Nạp", new TopUpAction(this));
      // The left key closes through ListDialog's close action.
      this.closeItem = new MenuItem("Đóng", new CloseListDialogAction(ListDialog.getInstance()));
   }

   public final void clearInput() {
      this.fields[0].setText("");
      this.fields[1].setText("");
   }

   public final void onUpdate() {
      this.previousScreen.onUpdate();

      for(int index = 0; index < this.fields.length; ++index) {
         ListEntry entry;
         // Eases each entry halfway to targetX per frame, rounded up: from 0 toward 100 it steps
         // to 50, 75, 88, 94, 97, 99, 100. The +1 makes a remaining gap of 1 still move by 1.
         if ((entry = this.fields[index]).x != this.targetX) {
            entry.x += this.targetX - entry.x + 1 >> 1;
         }

         entry.update();
      }

   }

   public final void update() {
      // Up or down toggles focus between the two entries, but only for options whose hint is "1".
      if ((GameCanvas.pressedKeys[2] || GameCanvas.pressedKeys[8]) && this.info.hint.equals("1")) {
         this.fields[this.selectedIndex].selected = false;
         this.selectedIndex = 1 - this.selectedIndex;
         this.fields[this.selectedIndex].selected = true;
         super.softKeyRight = this.fields[this.selectedIndex].command;
      }

      // The arrows are consumed here so super.update() never acts on them.
      GameCanvas.pressedKeys[2] = GameCanvas.pressedKeys[8] = false;
      super.update();
   }

   public final void onKeyPressed(int keyCode) {
      // The focused entry sees the key before the base screen does.
      this.fields[this.selectedIndex].onKey(keyCode);
      super.onKeyPressed(keyCode);
   }

   public final void paint(Graphics g) {
      this.previousScreen.paint(g);
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(super.width, super.height, super.x, super.y);
      ScrollPanel.fillRoundedBox(g, super.width, super.height, super.x, super.y, ScrollPanel.palette[1]);
      // Title centred across the box at left + boxWidth / 2.
      TextUtil.drawText(g, this.info.text2, super.width + super.x / 2, super.height + 5, 16777215, 1);
      // One labelled entry normally, two when the hint is "1", matching update's toggle.
      int count = this.info.hint.equals("1") ? 2 : 1;

      for(int index = 0; index < count; ++index) {
         TextUtil.drawTextWithStyle(g, this.labels[index], super.width + 10, this.fields[index].y + 4, 16776960, 0, 4);
         this.fields[index].paint(g);
      }

      super.paint(g);
   }

   /**
    * Static access to the entries for other classes in the package.
    */
   static ListEntry[] getFields(CardDialog dialog) {
      return dialog.fields;
   }
}
