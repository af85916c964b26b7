package unnamed;

import main.GameCanvas;

final class ResetAction2 implements Action {
	private final FarmScreen owner;

	ResetAction2(FarmScreen bundle) {
		this.owner = bundle;
	}

	public final void run() {
		FarmScreen.clearSession();
		GameCanvas.closeDialog();
	}
}
