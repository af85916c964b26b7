/*
 * Closes the friend list by setting the farm screen's rank type back to -1 when it differs, then
 * resetting the list dialog.
 */
package unnamed;

final class CloseFriendListAction implements Action {

   CloseFriendListAction(FriendMenuAction menuAction) {
   }

   public final void run() {
      if(FarmScreen.getInstance().rankType != -1) {
         FarmScreen.getInstance().rankType = -1;
      }

      ListDialog.getInstance().reset();
   }
}
