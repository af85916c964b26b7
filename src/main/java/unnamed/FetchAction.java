package unnamed;

import main.GameCanvas;

final class FetchAction implements Action {
   FetchAction(MainMenu menu) {
   }

   public final void run() {
      GameCanvas.showBlockingMessage("Xin chờ");
      PacketSender.getInstance().sendEndTurn();
   }
}
