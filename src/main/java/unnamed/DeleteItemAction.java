package unnamed;

final class DeleteItemAction implements Action {

	private final GameScreen owner;

	DeleteItemAction(GameScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		PacketSender.getInstance().sendByteCombo(owner.zoneId, owner.farmId);
		owner.activeDialog = null;
	}
}
