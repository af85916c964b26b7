package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class MenuAction implements Action {
	private final RoomScreen room;

	MenuAction(RoomScreen room) {
		this.room = room;
	}

	/**
	 * Guest menu has only message and exit; the owner menu adds password and kick.
	 */
	public final void run() {
		Vector items = new Vector();
		items.addElement(this.room.messageButton);
		items.addElement(new MenuItem("Thoát", new GuestExitPromptListener(this)));
		GameCanvas.overlayScreen.show(items, 0);
	}

	static RoomScreen getRoom(MenuAction action) {
		return action.room;
	}

	static RoomScreen getRoomScreen(MenuAction action) {
		return action.room;
	}
}
