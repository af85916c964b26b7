package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class SendTradeAction implements Action {
   private final int itemId;

   SendTradeAction(FarmScreen gameContext, int itemId) {
      this.itemId = itemId;
   }

   public final void run() {
      Pet pet;
      ItemSelector.getInstance().clearSelection();
      GameCanvas.showBlockingMessage("Xin chờ");
      pet = (Pet)ItemSelector.getInstance().getSelectedItem();

      PacketSender.getInstance().sendShortsAndInt(pet.owner.id, pet.id, WonderZooMidlet.m_myPlayerInfo.id, this.itemId);
   }
}
