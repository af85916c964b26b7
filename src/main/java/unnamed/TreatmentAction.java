package unnamed;

final class TreatmentAction implements Action {
   private final SickPetMenuAction owner;
   private final PetCard pet;
   private final MedicineInfo disease;

   TreatmentAction(SickPetMenuAction owner, PetCard pet, MedicineInfo disease) {
      this.owner = owner;
      this.pet = pet;
      this.disease = disease;
   }

   /**
    * Hides the dialog, then sends the owner id, the pet's shop item id, the pet id and the
    * medicine id.
    */
   public final void run() {
      DialogScreen.getInstance().hide();
      PacketSender.getInstance().sendSlotSwap(SickPetMenuAction.getGameContext(this.owner).ownerId, this.pet.shopItem.id, this.pet.id, this.disease.id);
   }
}
