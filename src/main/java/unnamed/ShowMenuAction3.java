package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class ShowMenuAction3 implements Action {
	private final FarmScreen screen;

	ShowMenuAction3(FarmScreen bundle) {
		this.screen = bundle;
	}

	public final void run() {
		Vector cmds = new Vector();
		cmds.addElement(this.screen.messageButton);
		GameCanvas.overlayScreen.show(cmds, 0);
	}
}
