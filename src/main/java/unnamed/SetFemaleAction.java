package unnamed;

final class SetFemaleAction implements Action {
   private final SelectGenderAction screen;

   SetFemaleAction(SelectGenderAction screen) {
      this.screen = screen;
   }

   public final void run() {
      FriendListScreen2.getSlots(SelectGenderAction.getFields(this.screen))[3].setText("Nữ");
   }
}
