package unnamed;

final class SetRowAction implements Action {
   private final int row;
   private final PlayerListAction owner;

   SetRowAction(PlayerListAction owner, int row) {
      this.owner = owner;
      this.row = row;
   }

   public final void run() {
      PacketSender.getInstance().sendBytesCount(PlayerScreen.forScreen(PlayerListAction.getOwner(this.owner)).gameId, PlayerScreen.forScreen(PlayerListAction.getOwner(this.owner)).slot, this.row);
   }
}
