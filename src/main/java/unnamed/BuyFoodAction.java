/*
 * Menu action that opens shop page 1 at the chosen food slot on the FeedAction's owner, then
 * closes the current dialog.
 */
package unnamed;

import main.GameCanvas;

final class BuyFoodAction implements Action {
   private final int slot;
   private final FeedAction owner;

   BuyFoodAction(FeedAction owner, int slot) {
      this.owner = owner;
      this.slot = slot;
   }

   public final void run() {
      FeedAction.getOwner(this.owner).showShop(1, this.slot);
      GameCanvas.closeDialog();
   }
}
