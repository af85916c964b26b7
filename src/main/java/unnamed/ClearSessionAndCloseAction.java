/*
 * Clears the farm session, then closes the dialog currently open on the canvas.
 */
package unnamed;

import main.GameCanvas;

final class ClearSessionAndCloseAction implements Action {
	private final FarmScreen owner;

	ClearSessionAndCloseAction(FarmScreen screen) {
		this.owner = screen;
	}

	public final void run() {
		FarmScreen.clearSession();
		GameCanvas.closeDialog();
	}
}
