/*
 * Opens the farm's options menu. In grid or list mode it runs the middle soft key's action
 * instead. Otherwise it lists pet commands in pet mode or farm commands outside it, with some kept
 * for the player's own farm.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;
import main.WonderZooMidlet;

final class ShowOptionsAction implements Action {
	private final FarmScreen farm;

	ShowOptionsAction(FarmScreen farm) {
		this.farm = farm;
	}

	public final void run() {
		if (this.farm.gridMode || this.farm.listMode) {
			this.farm.softKeyMiddle.action.run();
			return;
		}

		Vector cmds = new Vector();

		if (this.farm.petMode) {
			cmds.addElement(FarmScreen.getFeedCommand(this.farm));
			cmds.addElement(FarmScreen.getDetailsCommand(this.farm));
			cmds.addElement(FarmScreen.getBathCommand(this.farm));
			cmds.addElement(FarmScreen.getHealCommand(this.farm));
			// Harvest appears only when a pet is selected and ready to harvest.
			if ((this.farm.selectedPet != null)
					&& (this.farm.selectedPet.canHarvest)) {
				cmds.addElement(FarmScreen.getHarvestCommand(this.farm));
			}
			// Selling and breeding are offered only for pets on the player's own farm.
			if (this.farm.ownerId == WonderZooMidlet.m_myPlayerInfo.id) {
				cmds.addElement(FarmScreen.getSellCommand(this.farm));
				cmds.addElement(new MenuItem("Lai thú", new BreedAction(this.farm)));
			}
		} else {
			// some commands only on the player's own farm
			if (this.farm.ownerId == WonderZooMidlet.m_myPlayerInfo.id) {
				cmds.addElement(this.farm.shopCommand);
				cmds.addElement(this.farm.warehouseCommand);
				cmds.addElement(FarmScreen.getDecorateCommand(this.farm));
			}
			cmds.addElement(FarmScreen.getPetsCommand(this.farm));
			if (this.farm.ownerId == WonderZooMidlet.m_myPlayerInfo.id) {
				cmds.addElement(FarmScreen.getGameCommand(this.farm));
			}
			cmds.addElement(FarmScreen.getFriendsCommand(this.farm));
			cmds.addElement(FarmScreen.getQuestCommand(this.farm));
		}
		// The menu is placed at the horizontal center, 65 pixels above the bottom; 32 equals the
		// MIDP Graphics.BOTTOM anchor value.
		GameCanvas.overlayScreen.showAt(cmds, GameCanvas.halfWidth,
				GameCanvas.screenHeight - 65, 32);
	}
}
