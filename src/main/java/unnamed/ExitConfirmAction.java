/*
 * Asks the player to confirm exiting; accepting runs a QuitAction built from this action.
 */
package unnamed;

import main.GameCanvas;

final class ExitConfirmAction implements Action {
	private final LoginScreen screen;
	
	ExitConfirmAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		GameCanvas.showConfirmDialog("Bạn có muốn thoát không?",
				new QuitAction(this));
	}
}
