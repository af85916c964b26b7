/*
 * Hides and stops the farm's wheel, puts the select command back on the middle key and clears the
 * right key.
 */
package unnamed;

final class CloseWheelAction implements Action {
	private final FarmScreen owner;

	CloseWheelAction(FarmScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.wheelVisible = false;
		this.owner.wheelSpinning = false;
		this.owner.softKeyMiddle = FarmScreen.getSelectCommand(this.owner);
		this.owner.softKeyRight = null;
	}
}
