/*
 * Sends a friend request for the avatar selected in the list dialog, and refuses when that avatar
 * is the local player.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class AddFriendAction implements Action {

   AddFriendAction(BaseScreen gameContext) {
   }

   public final void run() {
      Avatar player;
      // The list dialog must have a selected Avatar; its id is compared with the local player's id
      // to block a request to oneself.
      if((player = (Avatar)ListDialog.getInstance().getSelectedItem()).id == WonderZooMidlet.m_myPlayerInfo.id) {
         GameCanvas.showMessage("Không thể thêm bạn");
      } else {
         PacketSender.getInstance().sendRequestId(player.id);
         GameCanvas.showMessage("Đã gửi lời mời kết bạn đến " + player.name);
      }
   }
}
