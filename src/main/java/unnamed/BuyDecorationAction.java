/*
 * Closes the open dialog and opens the shop on tab 3, the decorations in GameData's kinds, at
 * entry 0.
 */
package unnamed;

import main.GameCanvas;

final class BuyDecorationAction implements Action {
   private final UseItemAction owner;

   BuyDecorationAction(UseItemAction owner) {
      this.owner = owner;
   }

   public final void run() {
      GameCanvas.closeDialog();
      UseItemAction.getGame(this.owner).showShop(3, 0);
   }
}
