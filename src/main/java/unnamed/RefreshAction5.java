package unnamed;

import main.GameCanvas;

final class RefreshAction5 implements Action {
	private final HomeScreen owner;

	RefreshAction5(HomeScreen bundle) {
		this.owner = bundle;
	}

	public final void run() {
		HomeScreen.clearSession();
		GameCanvas.closeDialog();
	}
}
