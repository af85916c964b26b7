/*
 * Opens a two-choice popup labeled Nam and Nữ; each choice's action holds this object and reaches
 * the profile screen through getOwner.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class GenderSelectAction implements Action {

	private final PlayerInfoScreen owner;

	GenderSelectAction(PlayerInfoScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		Vector actions = new Vector();
		actions.addElement(new MenuItem("Nam", new SetMaleLabelAction(this)));
		actions.addElement(new MenuItem("Nữ", new SetFemaleLabelAction(this)));
		GameCanvas.overlayScreen.show(actions, 1);
	}

	static PlayerInfoScreen getOwner(GenderSelectAction action) {
		return action.owner;
	}
}
