/*
 * Closes the farm's open dialog by running its close command's action, then starts breeding the
 * farm's pets.
 */
package unnamed;

final class BreedAction implements Action {
	private final FarmScreen farm;

	BreedAction(FarmScreen farm) {
		this.farm = farm;
	}

	public final void run() {
		FarmScreen.getCloseCommand(this.farm).action.run();
		this.farm.breedPets();
	}
}
