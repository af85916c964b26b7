package unnamed;

final class UpdateSlotAction implements Action {

	private final GameScreen owner;

	UpdateSlotAction(GameScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		PacketSender.getInstance().sendBytesInt(owner.row, owner.column,
				owner.options[owner.selectedOption]);
		owner.saved = true;
		owner.activeDialog = null;
		owner.activePanel = null;
	}
}
