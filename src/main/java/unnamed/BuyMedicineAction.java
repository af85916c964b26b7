package unnamed;

final class BuyMedicineAction implements Action {
   private final SickPetMenuAction owner;

   BuyMedicineAction(SickPetMenuAction owner) {
      this.owner = owner;
   }

   public final void run() {
      DialogScreen.getInstance().hide();
      SickPetMenuAction.getGameContext(this.owner).showPetPicker(2, 0);
   }
}
