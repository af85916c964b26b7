/*
 * Opens the farm's item action menu when a popup is visible, and otherwise opens the shop purchase
 * screen.
 */
package unnamed;

final class ActionIfPaid implements Action {
	private final FarmScreen farm;
	
	ActionIfPaid(FarmScreen bundle) {
		this.farm = bundle;
	}

	public final void run() {
		if (ScreenManager.getInstance().popupVisible) {
			farm.showItemActions();
		} else {
			farm.showShopBuy();
		}
	}
}
