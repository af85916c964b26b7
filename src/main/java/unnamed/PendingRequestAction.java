package unnamed;

import main.GameCanvas;

final class PendingRequestAction implements Action {
   private final UpdateMenuAction request;

   PendingRequestAction(UpdateMenuAction request) {
      this.request = request;
   }

   public final void run() {
      GameCanvas.showMessage("Xin chờ");
      PacketSender.getInstance().sendSelectByte(UpdateMenuAction.getOwner(this.request).zoneIndex);
   }
}
