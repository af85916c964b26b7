/*
 * Sends the roll request for this battle's zone and farm, marks the local turn as done and sets
 * the timer to its limit.
 */
package unnamed;

final class RollDiceAction implements Action {
   private final BattleScreen screen;

   RollDiceAction(BattleScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      PacketSender.getInstance().sendAltBytes(this.screen.zoneId, this.screen.farmId);
      BattleScreen.setMyTurnDone(this.screen, true);
      BattleScreen.setTimer(this.screen, BattleScreen.getTimerLimit(this.screen));
   }
}
