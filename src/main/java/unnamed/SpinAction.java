/*
 * Sends the owner's resultCount, sets wheelSpinning and clears the owner's middle and right soft
 * keys.
 */
package unnamed;

final class SpinAction implements Action {
	private final FarmScreen owner;

	SpinAction(FarmScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		PacketSender.getInstance().sendByteValue(this.owner.resultCount);
		this.owner.wheelSpinning = true;
		this.owner.softKeyMiddle = null;
		this.owner.softKeyRight = null;
	}
}
