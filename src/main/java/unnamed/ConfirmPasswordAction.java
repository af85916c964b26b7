/*
 * Sends the password typed in the input dialog with a join request for the chosen room.
 */
package unnamed;

import main.GameCanvas;

final class ConfirmPasswordAction implements Action {
	private final JoinRoomAction owner;
	private final RoomItem item;

	ConfirmPasswordAction(JoinRoomAction owner, RoomItem fi) {
		this.owner = owner;
		this.item = fi;
	}

	public final void run() {
		GameCanvas.showBlockingMessage("Xin chờ");

		// The dialog text is read before closeDialog runs, while the input dialog still holds it.
		PacketSender.getInstance().sendTwoBytesString(JoinRoomAction.getOwner(this.owner).zoneIndex, this.item.id,
				GameCanvas.inputDialog.dialogPanel.getText());
		GameCanvas.closeDialog();
	}
}
