package unnamed;

import main.GameCanvas;

final class ClosePanelAction implements Action {
   private final UseItemAction owner;

   ClosePanelAction(UseItemAction owner) {
      this.owner = owner;
   }

   public final void run() {
      GameCanvas.closeDialog();
      UseItemAction.getGame(this.owner).showItemPicker(3);
   }
}
