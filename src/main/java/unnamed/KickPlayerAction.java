package unnamed;

final class KickPlayerAction implements Action {
   private final int row;
   private final PlayerListAction owner;

   KickPlayerAction(PlayerListAction owner, int row) {
      this.owner = owner;
      this.row = row;
   }

   public final void run() {
      PacketSender.getInstance().sendBytesCount(OwnerMenuAction.getRoom(PlayerListAction.getOwner(this.owner)).zoneId, OwnerMenuAction.getRoom(PlayerListAction.getOwner(this.owner)).farmId, this.row);
   }
}
