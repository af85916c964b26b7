/*
 * Shows a wait message, then passes the zone index of the owner, reached through the linked
 * update-menu action, to sendSelectByte.
 */
package unnamed;

import main.GameCanvas;

final class RefreshRoomListAction implements Action {
   private final UpdateMenuAction request;

   RefreshRoomListAction(UpdateMenuAction request) {
      this.request = request;
   }

   public final void run() {
      GameCanvas.showMessage("Xin chờ");
      PacketSender.getInstance().sendSelectByte(UpdateMenuAction.getOwner(this.request).zoneIndex);
   }
}
