/*
 * Sends the whole own board grid with its size, then removes the middle and right soft keys and
 * clears the waiting-for-move flag.
 */
package unnamed;

final class SaveBoardAction implements Action {
   private final GameBoardScreen board;

   SaveBoardAction(GameBoardScreen board) {
      this.board = board;
   }

   public final void run() {
      PacketSender.getInstance().sendGridCells(this.board.zoneId, this.board.farmId, this.board.ownBoard, this.board.boardSize);
      this.board.softKeyMiddle = null;
      this.board.softKeyRight = null;
      GameBoardScreen.setWaitingForMove(this.board, false);
   }
}
