package unnamed;

final class BuyMedicineAction implements Action {
   private final SickPetMenuAction owner;
   // the medicine of the sick pet's disease (medicine d cures disease d), taken while the pet is still selected
   private final int slot;

   BuyMedicineAction(SickPetMenuAction owner) {
      this.owner = owner;
      // A sick pet must be selected at construction, or this throws NullPointerException.
      this.slot = GameData.getInstance().getMedicineCatalog().indexOf(GameData.getInstance().getDisease(SickPetMenuAction.getGameContext(owner).selectedPet.diseaseId));
   }

   /**
    * Hides the dialog, then opens shop 2 at the medicine's slot.
    */
   public final void run() {
      DialogScreen.getInstance().hide();
      SickPetMenuAction.getGameContext(this.owner).showShop(2, this.slot);
   }
}
