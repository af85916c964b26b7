package unnamed;

import main.GameCanvas;

final class ResetAction2 implements Action {
	private final HomeScreen owner;

	ResetAction2(HomeScreen bundle) {
		this.owner = bundle;
	}

	public final void run() {
		HomeScreen.clearSession();
		GameCanvas.closeDialog();
	}
}
