/*
 * If the local player's stats[0] is below the item's counts[0] times amount, only a message is
 * shown; otherwise it sends the item's kind, id and amount, closes the dialog and deactivates the
 * screen manager.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class BuyItemAction2 implements Action {
   private final Tooltip item;
   private final int amount;

   BuyItemAction2(FarmScreen gameContext, Tooltip item, int amount) {
      this.item = item;
      this.amount = amount;
   }

   public final void run() {
      if(WonderZooMidlet.m_myPlayerInfo.stats[0] < this.item.counts[0] * this.amount) {
         GameCanvas.showMessage("Không đủ tiền");
      } else {
         PacketSender.getInstance().sendEntityState(this.item.kind, this.item.id, this.amount, 0);
         GameCanvas.closeDialog();
         ScreenManager.getInstance().setActive(false);
      }
   }
}
