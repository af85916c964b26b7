package unnamed;

import main.GameCanvas;

final class LeaveRoomAction implements Action {

	private final FarmPanel owner;

	LeaveRoomAction(FarmPanel owner) {
		this.owner = owner;
	}

	public final void execute() {
		GameCanvas.closeDialog();
		if (FarmPanel.getScreen(owner).gridMode) {
			FarmPanel.getScreen(owner).selectedItem.slotX = -1;
			FarmPanel.getScreen(owner).selectedItem.slotY = -1;
			FarmPanel.getScreen(owner).selectedItem.stage = 0;
			FarmPanel.getScreen(owner).selectedItem.frame = 0;
		}
		FarmPanel.getScreen(owner).gridMode = false;
		FarmPanel.getScreen(owner).listMode = false;
		FarmPanel.getScreen(owner).selectedItem.selected = false;
		GameCanvas.showBlockingMessage("Xin chờ");
		PacketSender.getInstance().sendIntsAndShorts(FarmPanel.getScreen(owner).ownerId,
				FarmPanel.getScreen(owner).selectedItem.pet.id,
				FarmPanel.getScreen(owner).selectedItem.id, (short) -1, (short) -1);
		FarmPanel.getScreen(owner).items.removeElement(FarmPanel.getScreen(owner).selectedItem);
		GameData.getInstance().inventory
				.addElement(FarmPanel.getScreen(owner).selectedItem);
		FarmPanel.getScreen(owner).selectedItem = null;
		FarmPanel.getScreen(owner).softKeyMiddle = null;
		FarmPanel.getScreen(owner).softKeyRight = null;
		FarmPanel.getScreen(owner).softKeyLeft = FarmScreen.getMenuCommand(FarmPanel.getScreen(owner));
		FarmPanel.getScreen(owner).softKeyMiddle = FarmScreen.getSelectCommand(FarmPanel.getScreen(owner));
	}
}
