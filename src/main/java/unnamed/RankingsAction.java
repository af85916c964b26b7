/*
 * Shows a blocking wait message and sends the rankings request through sendShortOne(1).
 */
package unnamed;

import main.GameCanvas;

final class RankingsAction implements Action {
   RankingsAction(MainMenu menu) {
   }

   public final void run() {
      GameCanvas.showBlockingMessage("Xin chờ");
      PacketSender.getInstance().sendShortOne(1);
   }
}
