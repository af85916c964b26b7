/*
 * Confirms a dialog by resetting the login screen and then closing the dialog.
 */
package unnamed;

import main.GameCanvas;

final class ConfirmAction implements Action {

	ConfirmAction(GameMessageHandler handler) {
	}

	public final void run() {
		GameCanvas.loginScreen.reset();
		GameCanvas.closeDialog();
	}
}
