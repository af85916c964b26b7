/*
 * If a pet is selected, sends the owner id with the pet's shop item id and pet id; the farm
 * screen's close command then runs in every case.
 */
package unnamed;

final class HarvestAction implements Action {
	private final FarmScreen owner;

	HarvestAction(FarmScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		if (this.owner.selectedPet != null) {
			PacketSender.getInstance().sendIntShortsB(this.owner.ownerId, this.owner.selectedPet.shopItem.id, this.owner.selectedPet.id);
		}
		FarmScreen.getCloseCommand(this.owner).action.run();
	}
}
