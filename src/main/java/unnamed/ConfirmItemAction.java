/*
 * Shows a blocking wait message, then sends the farm screen owner's id together with the
 * selector's chosen pets as one list request.
 */
package unnamed;

import main.GameCanvas;

final class ConfirmItemAction implements Action {
   private final ItemSelector itemSelector;

   ConfirmItemAction(ItemSelector itemSelector) {
      this.itemSelector = itemSelector;
   }

   public final void run() {
      GameCanvas.showBlockingMessage("Xin chờ");
      PacketSender.getInstance().sendListItems(FarmScreen.getInstance().ownerId, this.itemSelector.selectedPets);
   }
}
