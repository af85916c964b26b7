/*
 * Shows the disease dialog for the farm screen's selected pet. A treatment level of 0 gives a
 * health view with a buy button, and any other level gives a treatment view with a treat button.
 * The pet's data is copied into the chosen view, which the dialog shows with the action and an
 * exit button.
 */
package unnamed;

import main.GameCanvas;

final class SickPetMenuAction implements Action {
   private final FarmScreen gameContext;

   SickPetMenuAction(FarmScreen gameContext) {
      this.gameContext = gameContext;
   }

   public final void run() {
      if (this.gameContext.selectedPet != null) {
         // Disease ids -1 and 0 both count as not sick, which shows a message instead of the
         // dialog.
         if (this.gameContext.selectedPet.diseaseId != -1 && this.gameContext.selectedPet.diseaseId != 0) {
            // A level of 0 selects the buy path below; any other value is passed to the treatment
            // view.
            int level = GameData.getInstance().getTreatmentLevel(2, this.gameContext.selectedPet.diseaseId);
            MedicineInfo disease = GameData.getInstance().getDisease(this.gameContext.selectedPet.diseaseId);
            PetCard view;
            MenuItem actionItem;
            if (level == 0) {
               view = new HealthView(this, this.gameContext.selectedPet.owner.id, disease);
               actionItem = new MenuItem("Mua", new BuyMedicineAction(this));
            } else {
               view = new TreatmentView(this, this.gameContext.selectedPet.owner.id, disease, level);
               actionItem = new MenuItem("Chữa bệnh", new TreatmentAction(this, view, disease));
            }

            this.gameContext.selectedPet.copyTo(view);
            MenuItem exitItem = new MenuItem("Thoát", new HideDialogAction(this.gameContext));
            DialogScreen.getInstance().show("Loại bệnh", 160, 180, view, (MenuItem)null, actionItem, exitItem);
         } else {
            GameCanvas.showMessage("Hiện tại vật nuôi không bị bệnh");
         }
      }

      // This runs in every case, even with no selected pet, so the farm screen's close command
      // always fires after the dialog is set up.
      FarmScreen.getCloseCommand(this.gameContext).action.run();
   }

   /**
    * Static accessor for the stored farm screen, for classes that are handed this action.
    */
   static FarmScreen getGameContext(SickPetMenuAction action) {
      return action.gameContext;
   }
}
