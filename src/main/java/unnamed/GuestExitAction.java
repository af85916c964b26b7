package unnamed;

final class GuestExitAction implements Action {
   private final GuestExitPromptListener owner;

   GuestExitAction(GuestExitPromptListener owner) {
      this.owner = owner;
   }

   /**
    * Runs after the guest confirms; leaves through the same waiting request.
    */
   public final void run() {
      RoomScreen.showWaitingAndRequest(MenuAction.getRoomScreen(GuestExitPromptListener.getOwner(this.owner)));
   }
}
