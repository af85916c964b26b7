/*
 * Stores a placed item. It clears the item's placement, sends the server -1 for both coordinates,
 * moves the item from the screen's list into the player's inventory, and restores the menu and
 * select soft keys.
 */
package unnamed;

import main.GameCanvas;

final class ConfirmStoreAwayAction implements Action {

	private final StoreAwayAction owner;

	ConfirmStoreAwayAction(StoreAwayAction owner) {
		this.owner = owner;
	}

	public final void run() {
		GameCanvas.closeDialog();
		// In grid mode the item carries a cell and a pixel offset, and these are reset so it no
		// longer counts as placed.
		if (StoreAwayAction.getScreen(owner).gridMode) {
			StoreAwayAction.getScreen(owner).selectedItem.x = -1;
			StoreAwayAction.getScreen(owner).selectedItem.row = -1;
			StoreAwayAction.getScreen(owner).selectedItem.pixelX = 0;
			StoreAwayAction.getScreen(owner).selectedItem.pixelY = 0;
		}
		StoreAwayAction.getScreen(owner).gridMode = false;
		StoreAwayAction.getScreen(owner).listMode = false;
		StoreAwayAction.getScreen(owner).selectedItem.visible = false;
		GameCanvas.showBlockingMessage("Xin chờ");
		// This is sent before selectedItem is cleared below, because the packet reads the item's
		// view id and item id.
		PacketSender.getInstance().sendIntsAndShorts(StoreAwayAction.getScreen(owner).ownerId,
				StoreAwayAction.getScreen(owner).selectedItem.view.id,
				StoreAwayAction.getScreen(owner).selectedItem.id, (short) -1, (short) -1);
		StoreAwayAction.getScreen(owner).items.removeElement(StoreAwayAction.getScreen(owner).selectedItem);
		GameData.getInstance().inventory
				.addElement(StoreAwayAction.getScreen(owner).selectedItem);
		StoreAwayAction.getScreen(owner).selectedItem = null;
		StoreAwayAction.getScreen(owner).softKeyMiddle = null;
		StoreAwayAction.getScreen(owner).softKeyRight = null;
		StoreAwayAction.getScreen(owner).softKeyLeft = FarmScreen.getMenuCommand(StoreAwayAction.getScreen(owner));
		StoreAwayAction.getScreen(owner).softKeyMiddle = FarmScreen.getSelectCommand(StoreAwayAction.getScreen(owner));
	}
}
