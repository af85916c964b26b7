package unnamed;

final class OpenMailAction implements Action {
	private final ExitPromptListener listener;

	OpenMailAction(ExitPromptListener bundle) {
		this.listener = bundle;
	}

	public final void run() {
		RoomScreen.showWaitingAndRequest(PlayerScreen.getRoom(ExitPromptListener.getOwner(this.listener)));
	}
}
