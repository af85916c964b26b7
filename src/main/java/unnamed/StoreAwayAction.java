package unnamed;

import main.GameCanvas;

final class StoreAwayAction implements Action {
	private final FarmScreen farm;

	StoreAwayAction(FarmScreen farm) {
		this.farm = farm;
	}

	/**
	 * Only asks for confirmation. The confirming action reaches the farm through getScreen.
	 */
	public final void run() {
		GameCanvas.showConfirmDialog("Bạn có muốn cất vật phẩm này vào kho?", new ConfirmStoreAwayAction(this));
	}

	static FarmScreen getScreen(StoreAwayAction action) {
		return action.farm;
	}
}
