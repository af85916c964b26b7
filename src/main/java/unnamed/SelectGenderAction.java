package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * Opens the overlay with the "Nam" and "Nữ" choices. getFields lets their actions reach the owning
 * search screen.
 */
final class SelectGenderAction implements Action {

	private final FriendSearchScreen owner;

	SelectGenderAction(FriendSearchScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		Vector actions = new Vector();
		actions.addElement(new MenuItem("Nam", new SetMaleAction(this)));
		actions.addElement(new MenuItem("Nữ", new SetFemaleAction(this)));
		GameCanvas.overlayScreen.show(actions, 1);
	}

	static FriendSearchScreen getFields(SelectGenderAction action) {
		return action.owner;
	}
}
