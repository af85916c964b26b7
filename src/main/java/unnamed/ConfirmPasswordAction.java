package unnamed;

import main.GameCanvas;

final class ConfirmPasswordAction implements Action {
	private final PasswordAction owner;
	private final FoodItem item;

	ConfirmPasswordAction(PasswordAction bundle, FoodItem fi) {
		this.owner = bundle;
		this.item = fi;
	}

	public final void run() {
		GameCanvas.showBlockingMessage("Xin chờ");

		PacketSender.getInstance().sendTwoBytesString(PasswordAction.getOwner(this.owner).zoneIndex, this.item.id,
				GameCanvas.keyMapper.dialogPanel.getText());
		GameCanvas.closeDialog();
	}
}
