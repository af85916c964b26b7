/*
 * Marks the cell under the cursor with 1 and raises placedCount by one, the counterpart of
 * ClearCellAction.
 */
package unnamed;

final class SetCellAction implements Action {
   private final GameBoardScreen board;

   SetCellAction(GameBoardScreen board) {
      this.board = board;
   }

   public final void run() {
      this.board.ownBoard[GameBoardScreen.getCursorRow(this.board)][GameBoardScreen.getCursorCol(this.board)] = 1;
      ++this.board.placedCount;
   }
}
