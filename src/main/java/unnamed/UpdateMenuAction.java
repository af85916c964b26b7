/*
 * Shows an overlay menu with a refresh-room-list entry and the zone screen's message button.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class UpdateMenuAction implements Action {
	private final ZoneListScreen screen;

	UpdateMenuAction(ZoneListScreen screen) {
		this.screen = screen;
	}
	
	public final void run() {
		Vector cmds = new Vector();
		cmds.addElement(new MenuItem("Cập nhật", new RefreshRoomListAction(this)));
		cmds.addElement(this.screen.messageButton);
		
		GameCanvas.overlayScreen.show(cmds, 0);
	}

	/**
	 * Lets the refresh action reach the zone screen.
	 */
	static ZoneListScreen getOwner(UpdateMenuAction action) {
		return action.screen;
	}
}
