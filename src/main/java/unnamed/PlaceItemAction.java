/*
 * Places the selected stored item at its current x and row after checking that no other item
 * occupies that cell, then sends the placement to the server.
 */
package unnamed;

import main.GameCanvas;

final class PlaceItemAction implements Action {
	private final FarmScreen owner;

	PlaceItemAction(FarmScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.softKeyLeft = FarmScreen.getMenuCommand(this.owner);
		// refuse a cell that another item already occupies
		for (int i = 0; i < this.owner.items.size(); i++) {
			StoredItem other = (StoredItem) this.owner.items.elementAt(i);
			// The selected item is itself in items, so it is skipped by identity rather than
			// compared.
			if ((other != this.owner.selectedItem)
					&& (other.x == this.owner.selectedItem.x)
					&& (other.row == this.owner.selectedItem.row)) {
				GameCanvas.showMessage("Vị trí này đã có vật phẩm");
				return;
			}
		}

		GameCanvas.showBlockingMessage("Xin chờ");
		PacketSender.getInstance().sendIntsAndShorts(this.owner.ownerId,
				this.owner.selectedItem.view.id, this.owner.selectedItem.id,
				this.owner.selectedItem.x, this.owner.selectedItem.row);
	}
}
