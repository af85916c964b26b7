/*
 * Returns the selected pet, if any, to view at offset zero in the leave-shop state, then runs the
 * farm screen's close command.
 */
package unnamed;

final class BathAction implements Action {
   private final FarmScreen owner;

   BathAction(FarmScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      if (this.owner.selectedPet != null) {
         this.owner.selectedPet.offsetX = 0;
         this.owner.selectedPet.hidden = false;
         this.owner.selectedPet.state = PetCard.STATE_GOOUT_SHOP;
      }

      MenuItem cmd = FarmScreen.getCloseCommand(this.owner);
      cmd.action.run();
   }
}
