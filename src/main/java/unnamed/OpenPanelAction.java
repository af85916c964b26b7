package unnamed;

import main.GameCanvas;

final class OpenPanelAction implements Action {
   private final UseItemAction owner;

   OpenPanelAction(UseItemAction owner) {
      this.owner = owner;
   }

   public final void run() {
      GameCanvas.closeDialog();
      UseItemAction.getGame(this.owner).showPetPicker(3, 0);
   }
}
