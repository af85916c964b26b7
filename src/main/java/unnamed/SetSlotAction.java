package unnamed;

import main.GameCanvas;

final class SetSlotAction implements Action {
   private final int slot;
   private final FeedAction owner;

   SetSlotAction(FeedAction owner, int slot) {
      this.owner = owner;
      this.slot = slot;
   }

   public final void run() {
      FeedAction.getOwner(this.owner).showPetPicker(1, this.slot);
      GameCanvas.closeDialog();
   }
}
