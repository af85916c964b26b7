/*
 * Leaves pet mode, turning off the overlay and hiding and releasing the selected pet.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class ClosePetModeAction implements Action {
	private final FarmScreen farm;

	ClosePetModeAction(FarmScreen farm) {
		this.farm = farm;
	}

	public final void run() {
		this.farm.petMode = false;
		GameCanvas.overlayScreen.refresh = false;
		GameCanvas.overlayScreen.active = false;
		this.farm.selectedPet.visible = false;
		this.farm.selectedPet = null;
		
		// When visiting another player's farm, the right key offers the home command; on the
		// player's own farm it is emptied.
		if (this.farm.ownerId != WonderZooMidlet.m_myPlayerInfo.id) {
			this.farm.softKeyRight = FarmScreen.getHomeCommand(this.farm);
		}else {
			this.farm.softKeyRight = null;
		}
		
	}
}
