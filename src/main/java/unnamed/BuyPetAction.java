/*
 * Menu action that closes the current dialog first, then opens shop page 0 at slot 0 on the
 * PetSelectAction's owner.
 */
package unnamed;

import main.GameCanvas;

final class BuyPetAction implements Action {
   private final PetSelectAction owner;

   BuyPetAction(PetSelectAction owner) {
      this.owner = owner;
   }

   public final void run() {
      GameCanvas.closeDialog();
      PetSelectAction.getOwner(this.owner).showShop(0, 0);
   }
}
