/*
 * Resets the list dialog, opens a chat with the selected avatar over the current scene, then
 * clears the pending message count.
 */
package unnamed;

import main.GameCanvas;

final class ChatFriendAction implements Action {

   ChatFriendAction(FarmScreen gameContext) {
   }

   public final void run() {
      Avatar friend;
      ListDialog.getInstance().reset();
      ChatPanel.getInstance();
      if((friend = (Avatar)ListDialog.getInstance().getSelectedItem()) != null) {
         ChatPanel.getInstance().openChat(friend.id, friend.name);
         ChatPanel.getInstance().showOver(GameCanvas.currentScene);
      }

      // This runs even when no avatar is selected, so the count is zeroed either way.
      BaseScreen.pendingMessages = 0;
   }
}
