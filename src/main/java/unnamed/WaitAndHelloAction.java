package unnamed;

import main.GameCanvas;

final class WaitAndHelloAction implements Action {
   WaitAndHelloAction(MainMenu menu) {
   }

   public final void run() {
      GameCanvas.showBlockingMessage("Xin chờ");
      PacketSender.getInstance().sendShortOne(1);
   }
}
