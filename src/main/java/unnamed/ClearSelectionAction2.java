package unnamed;

final class ClearSelectionAction2 implements Action {

   ClearSelectionAction2(FriendMenuAction menuAction) {
   }

   public final void run() {
      if(FarmScreen.getInstance().rankType != -1) {
         FarmScreen.getInstance().rankType = -1;
      }

      ListDialog.getInstance().reset();
   }
}
