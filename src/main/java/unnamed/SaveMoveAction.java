/*
 * Sends the cursor row and column as this board's move, then removes the middle and right soft
 * keys; unlike SaveBoardAction, it leaves the waiting flag unchanged.
 */
package unnamed;

final class SaveMoveAction implements Action {
   private final GameBoardScreen board;

   SaveMoveAction(GameBoardScreen board) {
      this.board = board;
   }

   public final void run() {
      PacketSender.getInstance().sendFourBytes(this.board.zoneId, this.board.farmId, GameBoardScreen.getCursorRow(this.board), GameBoardScreen.getCursorCol(this.board));
      this.board.softKeyMiddle = null;
      this.board.softKeyRight = null;
   }
}
