/*
 * Leaves the farm's list and grid modes. It hides and drops any selected item and restores the
 * menu and select keys. The right key gets the home command only when the farm's owner is not the
 * logged-in player.
 */
package unnamed;

import main.WonderZooMidlet;

final class ExitListAction implements Action {
	private final FarmScreen farm;

	ExitListAction(FarmScreen farm) {
		this.farm = farm;
	}

	public final void run() {
		this.farm.listMode = false;
		this.farm.gridMode = false;
		if (this.farm.selectedItem != null) {
			this.farm.selectedItem.visible = false;
		}
		this.farm.selectedItem = null;
		this.farm.softKeyLeft = FarmScreen.getMenuCommand(this.farm);
		this.farm.softKeyMiddle = FarmScreen.getSelectCommand(this.farm);
		if (this.farm.ownerId != WonderZooMidlet.m_myPlayerInfo.id) {
			this.farm.softKeyRight = FarmScreen.getHomeCommand(this.farm);
		} else {
			this.farm.softKeyRight = null;
		}
	}
}
