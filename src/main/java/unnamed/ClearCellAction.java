/*
 * Sets the cell under the cursor back to 0 and lowers placedCount by one, the inverse of
 * SetCellAction.
 */
package unnamed;

final class ClearCellAction implements Action {
   private final GameBoardScreen board;

   ClearCellAction(GameBoardScreen board) {
      this.board = board;
   }

   public final void run() {
      this.board.ownBoard[GameBoardScreen.getCursorRow(this.board)][GameBoardScreen.getCursorCol(this.board)] = 0;
      --this.board.placedCount;
   }
}
