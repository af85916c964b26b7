package unnamed;

import main.GameCanvas;

final class RefreshAction5 implements Action {
	private final FarmScreen owner;

	RefreshAction5(FarmScreen bundle) {
		this.owner = bundle;
	}

	public final void run() {
		FarmScreen.clearSession();
		GameCanvas.closeDialog();
	}
}
