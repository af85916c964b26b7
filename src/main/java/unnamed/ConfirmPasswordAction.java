package unnamed;

import main.GameCanvas;

final class ConfirmPasswordAction implements Action {
	private final JoinRoomAction owner;
	private final FoodItem item;

	ConfirmPasswordAction(JoinRoomAction owner, FoodItem fi) {
		this.owner = owner;
		this.item = fi;
	}

	public final void run() {
		GameCanvas.showBlockingMessage("Xin chờ");

		PacketSender.getInstance().sendTwoBytesString(JoinRoomAction.getOwner(this.owner).zoneIndex, this.item.id,
				GameCanvas.inputDialog.dialogPanel.getText());
		GameCanvas.closeDialog();
	}
}
