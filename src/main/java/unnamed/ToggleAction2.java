package unnamed;

final class ToggleAction2 implements Action {
	private final FarmScreen farm;
	
	ToggleAction2(FarmScreen bundle) {
		this.farm = bundle;
	}

	public final void run() {
		if (ScreenManager.getInstance().popupVisible) {
			farm.showItemActions();
		}
	}
}
