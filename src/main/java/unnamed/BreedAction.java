package unnamed;

final class BreedAction implements Action {
	private final FarmScreen farm;

	BreedAction(FarmScreen bundle) {
		this.farm = bundle;
	}

	public final void run() {
		FarmScreen.getCloseCommand(this.farm).action.run();
		this.farm.breedPets();
	}
}
