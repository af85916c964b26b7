/*
 * Singleton chat input bar for rooms: one full-width entry line placed 22 pixels above the footer,
 * limited to 40 characters. It offers close, chat and clear soft keys.
 */
package unnamed;

import main.GameCanvas;

public final class RoomChatBar {
   private static RoomChatBar instance;
   public ListEntry scrollBox;
   public boolean chatOpen = false;
   StringCallback room;
   long lastSendTime;
   /**
    * These field initialisers run before the constructor body, so scrollBox is still null when the
    * three actions are created.
    */
   public MenuItem softKeyLeft = new MenuItem("Đóng", new ChatClearAction(this));
   public MenuItem softKeyMiddle = new MenuItem("Chat", new SendRoomChatAction(this));
   public MenuItem softKeyRight = new MenuItem("Xóa", new ClearInputAction(this));

   public static RoomChatBar getInstance() {
      if (instance == null) {
         return instance = new RoomChatBar();
      } else {
         return instance;
      }
   }

   protected RoomChatBar() {
      this.scrollBox = new ListEntry();
      this.scrollBox.x = 0;
      this.scrollBox.y = GameCanvas.screenHeight - GameCanvas.footerHeight - 22;
      this.scrollBox.width = GameCanvas.screenWidth;
      this.scrollBox.height = BaseScreen.lineHeight + 2;
      this.scrollBox.selected = true;
      this.scrollBox.setMaxChars(40);
   }
}
