package unnamed;

import main.GameCanvas;

final class LogoutAction2 implements Action {
   private final BattleScreen screen;

   LogoutAction2(BattleScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      this.screen.resetRoom();
      GameCanvas.closeDialog();
   }
}
