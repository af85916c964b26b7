package unnamed;

import main.GameCanvas;

final class UseAvatarAction implements Action {
	private final ItemInfoPopup item;

	UseAvatarAction(FarmScreen farm, ItemInfoPopup item) {
		this.item = item;
	}

	/**
	 * Drops the item from the local list at once, without waiting for the server's reply.
	 */
	public final void run() {
		GameCanvas.showBlockingMessage("Xin chờ");
		PacketSender.getInstance().sendSmallFire(this.item.id);
		GameData.getInstance().items.removeElement(this.item);
	}
}
