package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class OwnerMenuAction implements Action {
	private final RoomScreen room;

	OwnerMenuAction(RoomScreen room) {
		this.room = room;
	}

	/**
	 * Builds a fresh list on each open; the message button is shared with the guest menu.
	 */
	public final void run() {
		Vector items = new Vector();
		items.addElement(this.room.messageButton);
		items.addElement(new MenuItem("Mật khẩu", new PasswordMenuAction(this)));
		items.addElement(new MenuItem("Kick", new PlayerListAction(this)));
		items.addElement(new MenuItem("Thoát", new ExitPromptListener(this)));
		GameCanvas.overlayScreen.show(items, 0);
	}

	static RoomScreen getRoom(OwnerMenuAction screen) {
		return screen.room;
	}

	static RoomScreen getScreen(OwnerMenuAction screen) {
		return screen.room;
	}
}
