package unnamed;

final class SetRowAction implements Action {
   private final int row;
   private final PlayerListAction owner;

   SetRowAction(PlayerListAction owner, int row) {
      this.owner = owner;
      this.row = row;
   }

   public final void run() {
      PacketSender.getInstance().sendBytesCount(PlayerScreen.getRoom(PlayerListAction.getOwner(this.owner)).zoneId, PlayerScreen.getRoom(PlayerListAction.getOwner(this.owner)).farmId, this.row);
   }
}
