/*
 * Sends the selected option's value with the zone and farm ids, marks the stake as chosen, and
 * clears the prompt and owner key.
 */
package unnamed;

final class SetStakeAction implements Action {

	private final GameScreen owner;

	SetStakeAction(GameScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		PacketSender.getInstance().sendBytesInt(owner.zoneId, owner.farmId,
				owner.options[owner.selectedOption]);
		owner.stakeChosen = true;
		owner.ownerKey = null;
		owner.stakePrompt = null;
	}
}
