package unnamed;

final class SetFemaleAction implements Action {
   private final SettingsScreen screen;

   SetFemaleAction(SettingsScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      FriendListScreen2.getSlots(SettingsScreen.getFields(this.screen))[3].setText("Nữ");
   }
}
