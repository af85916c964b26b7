package unnamed;

import main.GameCanvas;

final class SendResultAction implements Action {
	private final ItemInfoPopup item;

	SendResultAction(FarmScreen bundle, ItemInfoPopup item) {
		this.item = item;
	}

	public final void run() {
		GameCanvas.showBlockingMessage("Xin chờ");
		PacketSender.getInstance().sendSmallFire(this.item.id);
		GameData.getInstance().items.removeElement(this.item);
	}
}
