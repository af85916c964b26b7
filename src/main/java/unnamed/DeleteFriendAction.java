/*
 * Removes the selected friend by notifying the server, then dropping the avatar from both the list
 * dialog and the cached friends vector.
 */
package unnamed;

import main.GameCanvas;

final class DeleteFriendAction implements Action {

   DeleteFriendAction(FriendMenuAction menuAction) {
   }

   public final void run() {
      // An empty list shows a message instead, so a selected item is read only when items exist.
      if(ListDialog.getInstance().getItemCount() > 0) {
         Avatar friend = (Avatar)ListDialog.getInstance().getSelectedItem();
         PacketSender.getInstance().sendQuantity(friend.id);
         ListDialog.getInstance().removeItem(friend);
         GameData.getInstance().friends.removeElement(friend);
      } else {
         GameCanvas.showMessage("Không có bạn bè");
      }
   }
}
