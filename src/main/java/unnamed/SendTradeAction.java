package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class SendTradeAction implements Action {
   private final int itemId;

   SendTradeAction(FarmScreen gameContext, int itemId) {
      this.itemId = itemId;
   }

   public final void run() {
      PetCard pet;
      ItemSelector.getInstance().clearSelection();
      GameCanvas.showBlockingMessage("Xin chờ");
      pet = (PetCard)ItemSelector.getInstance().getSelectedItem();

      PacketSender.getInstance().sendShortsAndInt(pet.owner.id, pet.id, WonderZooMidlet.m_myPlayerInfo.id, this.itemId);
   }
}
