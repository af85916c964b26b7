/*
 * Joins the room selected in the zone list, and first asks for a password when the room needs one.
 */
package unnamed;

import main.GameCanvas;

final class JoinRoomAction implements Action {
	private final ZoneListScreen screen;

	JoinRoomAction(ZoneListScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// The selection comes from the shared ZoneListScreen instance, while the zone index comes
		// from this.screen.
		RoomItem fi = (RoomItem) ZoneListScreen.getInstance().getSelectedItem();
		if (fi.passwordProtected) {
			// ask for the password first
			GameCanvas.inputDialog.open("Mật khẩu", new ConfirmPasswordAction(this, fi), 0);
			GameCanvas.activeDialog = GameCanvas.inputDialog;
		} else {
			GameCanvas.showBlockingMessage("Xin chờ");
			// Rooms without a password send the zone index, room id and an empty password string
			// directly.
			PacketSender.getInstance().sendTwoBytesString(this.screen.zoneIndex, fi.id, "");
		}
	}

	static ZoneListScreen getOwner(JoinRoomAction action) {
		return action.screen;
	}
}
