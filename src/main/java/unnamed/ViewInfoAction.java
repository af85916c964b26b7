/*
 * Resets the list dialog, then shows the selected friend in an info dialog with only a close item,
 * or shows a message when nothing is selected.
 */
package unnamed;

import main.GameCanvas;

final class ViewInfoAction implements Action {

   ViewInfoAction(FriendMenuAction menuAction) {
   }

   public final void run() {
      ListDialog.getInstance().reset();
      Avatar friend = (Avatar)ListDialog.getInstance().getSelectedItem();
      if(friend == null) {
         GameCanvas.showMessage("Không có thông tin");
         return;
      }
      MenuItem closeItem = new MenuItem("Đóng", new CloseFriendInfoAction(this));
      // Two of the three MenuItem arguments are null, so closeItem is the only item supplied.
      DialogScreen.getInstance().show("Xem thông tin", 160, 180, friend, (MenuItem)null, (MenuItem)null, closeItem);
   }
}
