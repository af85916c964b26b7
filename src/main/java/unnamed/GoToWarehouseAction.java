package unnamed;

import main.GameCanvas;

final class GoToWarehouseAction implements Action {
   private final UseItemAction owner;

   GoToWarehouseAction(UseItemAction owner) {
      this.owner = owner;
   }

   /**
    * Closes the open dialog first, then shows warehouse mode 3.
    */
   public final void run() {
      GameCanvas.closeDialog();
      UseItemAction.getGame(this.owner).showWarehouse(3);
   }
}
