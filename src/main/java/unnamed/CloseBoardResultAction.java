/*
 * Dismisses the board result dialog, first scrolling back to offset 0 and clearing the board.
 */
package unnamed;

import main.GameCanvas;

final class CloseBoardResultAction implements Action {
   private final GameBoardScreen board;

   CloseBoardResultAction(GameBoardScreen board) {
      this.board = board;
   }

   public final void run() {
      this.board.scrollOffset = 0;
      this.board.clearBoard();
      GameCanvas.closeDialog();
   }
}
