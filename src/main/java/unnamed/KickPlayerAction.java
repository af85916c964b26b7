package unnamed;

final class KickPlayerAction implements Action {
   private final int playerId;
   private final PlayerListAction owner;

   KickPlayerAction(PlayerListAction owner, int playerId) {
      this.owner = owner;
      this.playerId = playerId;
   }

   /**
    * Sends the room's zone and farm ids with the chosen player id.
    */
   public final void run() {
      PacketSender.getInstance().sendBytesCount(OwnerMenuAction.getRoom(PlayerListAction.getOwner(this.owner)).zoneId, OwnerMenuAction.getRoom(PlayerListAction.getOwner(this.owner)).farmId, this.playerId);
   }
}
