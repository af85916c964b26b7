/*
 * Sends the zone and farm ids, then clears the owner key.
 */
package unnamed;

final class ShakeBowlAction implements Action {

	private final GameScreen owner;

	ShakeBowlAction(GameScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		PacketSender.getInstance().sendByteCombo(owner.zoneId, owner.farmId);
		owner.ownerKey = null;
	}
}
