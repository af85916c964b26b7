package unnamed;

import main.GameCanvas;

final class ConfirmAction implements Action {

	ConfirmAction(GameMessageHandler handler) {
	}

	public final void execute() {
		GameCanvas.gameWorld.reset();
		GameCanvas.closeDialog();
	}
}
