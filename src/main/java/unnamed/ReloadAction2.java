/*
 * Menu action that sends the stop packet and then shows a blocking wait message.
 */
package unnamed;

import main.GameCanvas;

final class ReloadAction2 implements Action {
   ReloadAction2(MainMenu menu) {
   }

   public final void run() {
      PacketSender.getInstance().sendStop();
      GameCanvas.showBlockingMessage("Xin chờ");
   }
}
