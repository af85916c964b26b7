/*
 * Buys a number of units of a shop item by checking the player's stat against the total cost, then
 * sending the purchase and closing the dialog and screen manager.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class BuyItemAction implements Action {
   private final Tooltip item;
   private final int amount;

   BuyItemAction(FarmScreen gameContext, Tooltip item, int amount) {
      this.item = item;
      this.amount = amount;
   }

   public final void run() {
      // stats[1] must cover counts[1] times amount; for example, a unit cost of 50 with amount 3
      // needs at least 150, otherwise a message is shown and nothing is sent.
      if(WonderZooMidlet.m_myPlayerInfo.stats[1] < this.item.counts[1] * this.amount) {
         GameCanvas.showMessage("Không đủ tiền");
      } else {
         PacketSender.getInstance().sendEntityState(this.item.kind, this.item.id, this.amount, 1);
         GameCanvas.closeDialog();
         ScreenManager.getInstance().setActive(false);
      }
   }
}
