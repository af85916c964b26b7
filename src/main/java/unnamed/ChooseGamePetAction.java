/*
 * Clears the item selector, shows a blocking wait message, then sends the selected pet card's shop
 * item id, pet id, local player id and stored mode in one request.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class ChooseGamePetAction implements Action {
   /**
    * Passed through unchanged as the last argument of the request.
    */
   private final int mode;

   ChooseGamePetAction(FarmScreen gameContext, int mode) {
      this.mode = mode;
   }

   public final void run() {
      PetCard pet;
      ItemSelector.getInstance().clearSelection();
      GameCanvas.showBlockingMessage("Xin chờ");
      pet = (PetCard)ItemSelector.getInstance().getSelectedItem();

      PacketSender.getInstance().sendShortsAndInt(pet.shopItem.id, pet.id, WonderZooMidlet.m_myPlayerInfo.id, this.mode);
   }
}
