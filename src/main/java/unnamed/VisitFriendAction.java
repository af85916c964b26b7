/*
 * Requests a visit to the selected friend by showing a wait message, sending the friend's id and
 * recording that avatar as the farm screen's other player.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class VisitFriendAction implements Action {

   VisitFriendAction(FarmScreen gameContext) {
   }

   public final void run() {
      Avatar friend;
      if((friend = (Avatar)ListDialog.getInstance().getSelectedItem()) != null) {
         // Selecting the local player does nothing and shows no message.
         if(friend.id != WonderZooMidlet.m_myPlayerInfo.id) {
            GameCanvas.showBlockingMessage("Xin chờ");
            PacketSender.getInstance().sendInt(friend.id);
            // The avatar is stored on the farm screen only after the request is sent.
            GameCanvas.farmScreen.otherPlayer = friend;
            return;
         }
      } else {
         GameCanvas.showMessage("Không có bạn bè");
      }

   }
}
