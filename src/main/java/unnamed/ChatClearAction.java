package unnamed;

final class ChatClearAction implements Action {
   private final ChatPanel2 panel;

   ChatClearAction(ChatPanel2 panel) {
      this.panel = panel;
   }

   public final void run() {
      this.panel.scrollBox.setText("");
      this.panel.chatOpen = false;
   }
}
