package unnamed;

final class AcceptInviteAction2 implements Action {
	private final FarmScreen farm;
	private final ItemInfoPopup item;

	AcceptInviteAction2(FarmScreen bundle, ItemInfoPopup item) {
		this.farm = bundle;
		this.item = item;
	}

	public final void run() {
		this.farm.selectedItem = (StoredItem) this.item;
		this.farm.selectedItem.x = 1;
		this.farm.selectedItem.row = 1;
		this.farm.selectedItem.visible = true;
		FarmScreen.getChooseCommand(this.farm).action.run();
		this.farm.softKeyLeft = null;
		this.farm.onShow();
	}
}
