/*
 * If a pet is selected, shows a blocking wait message and sends 0, the player's id, the shop item
 * id and pet id; the close command always runs.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class SellAction implements Action {
	private final FarmScreen owner;

	SellAction(FarmScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		if (this.owner.selectedPet != null) {
			GameCanvas.showBlockingMessage("Xin chờ");
			PacketSender.getInstance().sendByteIntShorts(0, WonderZooMidlet.m_myPlayerInfo.id, this.owner.selectedPet.shopItem.id, this.owner.selectedPet.id);
		}
		FarmScreen.getCloseCommand(this.owner).action.run();
	}
}
