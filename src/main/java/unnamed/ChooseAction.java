/*
 * Switches the farm from list mode to grid placement, with the soft keys set to store away, place
 * and exit.
 */
package unnamed;

final class ChooseAction implements Action {
	private final FarmScreen farm;

	ChooseAction(FarmScreen farm) {
		this.farm = farm;
	}

	public final void run() {
		this.farm.listMode = false;
		this.farm.gridMode = true;
		this.farm.softKeyLeft = FarmScreen.getStoreAwayCommand(this.farm);
		this.farm.softKeyMiddle = FarmScreen.getPlaceCommand(this.farm);
		this.farm.softKeyRight = FarmScreen.getExitCommand(this.farm);
	}
}
