/*
 * Resets the list dialog, then shows the friend search screen, creating the shared instance on
 * first use so later calls reuse it.
 */
package unnamed;

final class SearchFriendAction implements Action {

   SearchFriendAction(FriendMenuAction menuAction) {
   }

   public final void run() {
      ListDialog.getInstance().reset();
      if(FriendSearchScreen.instance == null) {
         FriendSearchScreen.instance = new FriendSearchScreen();
      }

      FriendSearchScreen.instance.onShow();
   }
}
