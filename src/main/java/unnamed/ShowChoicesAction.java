package unnamed;

final class ShowChoicesAction implements Action {
	private final FarmScreen farm;
	private final ItemInfoPopup item;

	ShowChoicesAction(FarmScreen bundle, ItemInfoPopup item) {
		this.farm = bundle;
		this.item = item;
	}

	public final void run() {
		ItemSelector.getInstance().setItems(this.farm.pets);
		ItemSelector.getInstance().show("Chọn thú", 160, 160, (Item) null, new MenuItem("Chọn", new WaitAction(this)), new MenuItem("Đóng", new ShowPanelAction(this)));
	}

	static FarmScreen getOwner(ShowChoicesAction action) {
		return action.farm;
	}

	static ItemInfoPopup getSource(ShowChoicesAction action) {
		return action.item;
	}
}
