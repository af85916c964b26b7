/*
 * Builds and shows an overlay menu for the chat panel with close-tab and close-chat entries.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class CloseTabMenuAction implements Action {
	private final ChatPanel panel;

	CloseTabMenuAction(ChatPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		Vector cmds = new Vector();
		// the first tab cannot be closed
		if (panel.selected != 0) {
			cmds.addElement(new MenuItem("Đóng tab", new CloseTabAction(this)));
		}
		// The close-chat entry is always offered, after the close-tab entry when that one is
		// present.
		cmds.addElement(new MenuItem("Đóng", new CloseChatAction(this)));
		GameCanvas.overlayScreen.show(cmds, 0);
	}

	static ChatPanel getOwner(CloseTabMenuAction action) {
		return action.panel;
	}
}
