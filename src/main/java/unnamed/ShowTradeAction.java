package unnamed;

final class ShowTradeAction implements Action {
   private final ExitPromptCxListener owner;

   ShowTradeAction(ExitPromptCxListener owner) {
      this.owner = owner;
   }

   public final void run() {
      RoomScreen.showWaitingAndRequest(MenuAction.getRoomScreen(ExitPromptCxListener.getOwner(this.owner)));
   }
}
