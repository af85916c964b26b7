/*
 * Builds the friend menu and shows it in the overlay screen; delete and view-info entries are
 * added only when the friends vector is non-empty, while search and close entries are always
 * added.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class FriendMenuAction implements Action {

   FriendMenuAction(FarmScreen gameContext) {
   }

   public final void run() {
      Vector items = new Vector();
      if(GameData.getInstance().friends.size() > 0) {
         items.addElement(new MenuItem("Xóa", new DeleteFriendAction(this)));
         items.addElement(new MenuItem("Xem thông tin", new ViewInfoAction(this)));
      }

      items.addElement(new MenuItem("Tìm kiếm", new SearchFriendAction(this)));
      items.addElement(new MenuItem("Đóng", new CloseFriendListAction(this)));
      // With no friends the menu holds two entries, otherwise four.
      GameCanvas.overlayScreen.show(items, 0);
   }
}
