package unnamed;

import main.GameCanvas;

public final class ChatPanel2 {
   private static ChatPanel2 instance;
   public ListEntry scrollBox;
   public boolean chatOpen = false;
   StringCallback room;
   long lastSendTime;
   public MenuItem softKeyLeft = new MenuItem("Đóng", new ChatClearAction(this));
   public MenuItem softKeyMiddle = new MenuItem("Chat", new SendRoomChatAction(this));
   public MenuItem softKeyRight = new MenuItem("Xóa", new ClearInputAction(this));

   public static ChatPanel2 getInstance() {
      if (instance == null) {
         return instance = new ChatPanel2();
      } else {
         return instance;
      }
   }

   protected ChatPanel2() {
      this.scrollBox = new ListEntry();
      this.scrollBox.x = 0;
      this.scrollBox.y = GameCanvas.screenHeight - GameCanvas.footerHeight - 22;
      this.scrollBox.width = GameCanvas.screenWidth;
      this.scrollBox.height = BaseScreen.lineHeight + 2;
      this.scrollBox.selected = true;
      this.scrollBox.setMaxChars(40);
   }
}
