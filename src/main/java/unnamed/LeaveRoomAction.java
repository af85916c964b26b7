package unnamed;

import main.GameCanvas;

final class LeaveRoomAction implements Action {

	private final StoreAwayAction owner;

	LeaveRoomAction(StoreAwayAction owner) {
		this.owner = owner;
	}

	public final void run() {
		GameCanvas.closeDialog();
		if (StoreAwayAction.getScreen(owner).gridMode) {
			StoreAwayAction.getScreen(owner).selectedItem.slotX = -1;
			StoreAwayAction.getScreen(owner).selectedItem.slotY = -1;
			StoreAwayAction.getScreen(owner).selectedItem.stage = 0;
			StoreAwayAction.getScreen(owner).selectedItem.frame = 0;
		}
		StoreAwayAction.getScreen(owner).gridMode = false;
		StoreAwayAction.getScreen(owner).listMode = false;
		StoreAwayAction.getScreen(owner).selectedItem.selected = false;
		GameCanvas.showBlockingMessage("Xin chờ");
		PacketSender.getInstance().sendIntsAndShorts(StoreAwayAction.getScreen(owner).ownerId,
				StoreAwayAction.getScreen(owner).selectedItem.pet.id,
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
