package unnamed;

final class OwnerExitAction implements Action {
	private final ExitPromptListener listener;

	OwnerExitAction(ExitPromptListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs after the owner confirms; leaves through the same waiting request.
	 */
	public final void run() {
		RoomScreen.showWaitingAndRequest(OwnerMenuAction.getRoom(ExitPromptListener.getOwner(this.listener)));
	}
}
