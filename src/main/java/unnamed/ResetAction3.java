package unnamed;

import main.GameCanvas;

final class ResetAction3 implements Action {
   private final GameBoardScreen board;

   ResetAction3(GameBoardScreen board) {
      this.board = board;
   }

   public final void run() {
      this.board.scrollOffset = 0;
      this.board.clearBoard();
      GameCanvas.closeDialog();
   }
}
