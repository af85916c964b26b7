/*
 * Shows a message dialog with the game title and version when run.
 */
package unnamed;

import main.GameCanvas;

final class AboutAction implements Action {
	
	AboutAction(LoginScreen screen) {
	}

	public final void run() {
		GameCanvas.showMessage("Vườn thú thần tiên \n Version 1.0.0");
	}
}
