package unnamed;

final class SetMaleAction implements Action {
   private final SettingsScreen screen;

   SetMaleAction(SettingsScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      FriendListScreen2.getSlots(SettingsScreen.getFields(this.screen))[3].setText("Nam");
   }
}
