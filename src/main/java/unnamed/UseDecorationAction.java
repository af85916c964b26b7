package unnamed;

final class UseDecorationAction implements Action {
	private final FarmScreen farm;
	private final ItemInfoPopup item;

	UseDecorationAction(FarmScreen farm, ItemInfoPopup item) {
		this.farm = farm;
		this.item = item;
	}

	public final void run() {
		// item must be a StoredItem, or the cast throws. Its x and row are set to 1 and it is made
		// visible before the choose command runs.
		this.farm.selectedItem = (StoredItem) this.item;
		this.farm.selectedItem.x = 1;
		this.farm.selectedItem.row = 1;
		this.farm.selectedItem.visible = true;
		FarmScreen.getChooseCommand(this.farm).action.run();
		this.farm.softKeyLeft = null;
		this.farm.onShow();
	}
}
