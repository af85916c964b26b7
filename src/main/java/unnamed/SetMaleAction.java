package unnamed;

final class SetMaleAction implements Action {
   private final SelectGenderAction screen;

   SetMaleAction(SelectGenderAction screen) {
      this.screen = screen;
   }

   public final void run() {
      FriendListScreen2.getSlots(SelectGenderAction.getFields(this.screen))[3].setText("Nam");
   }
}
