package unnamed;

final class EnableTurnAction implements Action {

	EnableTurnAction(FarmScreen bundle) {
	}

	public final void run() {
		ScreenManager.getInstance().popupOpen = true;
	}
}
