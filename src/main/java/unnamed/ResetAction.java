/*
 * Clears all three soft keys, stops the shared scroll state and shows the owner's background
 * screen.
 */
package unnamed;

import main.GameCanvas;

final class ResetAction implements Action {

	private final RewardScreen owner;

	ResetAction(RewardScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		resetMenu();
		GameCanvas.scrollState.stop();
		owner.background.onShow();
	}

	private void resetMenu() {
		owner.softKeyMiddle = null;
		owner.softKeyRight = null;
		owner.softKeyLeft = null;
	}
}
