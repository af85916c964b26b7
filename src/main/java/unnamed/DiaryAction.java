package unnamed;

import main.GameCanvas;

final class DiaryAction implements Action {
   DiaryAction(MainMenu menu) {
   }

   /**
    * Shows a wait message before sending the diary request.
    */
   public final void run() {
      GameCanvas.showBlockingMessage("Xin chờ");
      PacketSender.getInstance().sendDiaryRequest();
   }
}
