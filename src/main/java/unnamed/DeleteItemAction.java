package unnamed;

final class DeleteItemAction implements Action {

	private final GameScreen owner;

	DeleteItemAction(GameScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		PacketSender.getInstance().sendByteCombo(owner.row, owner.column);
		owner.activeDialog = null;
	}
}
