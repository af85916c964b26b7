package unnamed;

import main.GameCanvas;

final class ResetPlayerAction implements Action {

   ResetPlayerAction(FarmScreen gameContext) {
   }

   public final void run() {
      Avatar friend;
      ListDialog.getInstance().reset();
      if((friend = (Avatar)ListDialog.getInstance().getSelectedItem()) != null) {
         ChatPanel.getInstance().showOver(GameCanvas.currentScene);
         ChatPanel.getInstance().openChat(friend.id, friend.name);
      }

      BaseScreen.pendingMessages = 0;
   }
}
