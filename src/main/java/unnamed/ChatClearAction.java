/*
 * Close action for the room chat bar: empties its input box and marks chat as closed.
 */
package unnamed;

final class ChatClearAction implements Action {
   private final RoomChatBar panel;

   ChatClearAction(RoomChatBar panel) {
      this.panel = panel;
   }

   public final void run() {
      this.panel.scrollBox.setText("");
      this.panel.chatOpen = false;
   }
}
