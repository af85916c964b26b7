/*
 * Shows an overlay menu holding only the farm screen's message button.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class ShowMessageMenuAction implements Action {
	private final FarmScreen screen;

	ShowMessageMenuAction(FarmScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		Vector cmds = new Vector();
		cmds.addElement(this.screen.messageButton);
		GameCanvas.overlayScreen.show(cmds, 0);
	}
}
