/*
 * Dismisses the battle result dialog after resetting the battle room through resetRoom.
 */
package unnamed;

import main.GameCanvas;

final class CloseBattleResultAction implements Action {
   private final BattleScreen screen;

   CloseBattleResultAction(BattleScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      this.screen.resetRoom();
      GameCanvas.closeDialog();
   }
}
