/*
 * Same flow as the friend chat action, but the panel is shown over the current scene before the
 * chat with the selected avatar is opened.
 */
package unnamed;

import main.GameCanvas;

final class ChatPlayerAction implements Action {

   ChatPlayerAction(FarmScreen gameContext) {
   }

   public final void run() {
      Avatar friend;
      ListDialog.getInstance().reset();
      if((friend = (Avatar)ListDialog.getInstance().getSelectedItem()) != null) {
         ChatPanel.getInstance().showOver(GameCanvas.currentScene);
         ChatPanel.getInstance().openChat(friend.id, friend.name);
      }

      // Zeroed whether or not an avatar was selected.
      BaseScreen.pendingMessages = 0;
   }
}
