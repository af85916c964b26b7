package unnamed;

import main.GameCanvas;

final class BackToMapAction implements Action {
   private final PetSelectAction owner;

   BackToMapAction(PetSelectAction owner) {
      this.owner = owner;
   }

   public final void run() {
      GameCanvas.closeDialog();
      PetSelectAction.getOwner(this.owner).showPetPicker(0, 0);
   }
}
