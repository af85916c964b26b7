/*
 * Opens the farm's item action menu, but only while a popup is visible; otherwise it does nothing.
 */
package unnamed;

final class ChooseStoredItemAction implements Action {
	private final FarmScreen farm;
	
	ChooseStoredItemAction(FarmScreen farm) {
		this.farm = farm;
	}

	public final void run() {
		if (ScreenManager.getInstance().popupVisible) {
			farm.showItemActions();
		}
	}
}
