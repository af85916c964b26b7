package unnamed;

final class SearchFriendAction implements Action {

   SearchFriendAction(FriendMenuAction menuAction) {
   }

   public final void run() {
      ListDialog.getInstance().reset();
      if(FriendListScreen2.instance == null) {
         FriendListScreen2.instance = new FriendListScreen2();
      }

      FriendListScreen2.instance.onShow();
   }
}
