package unnamed;

final class OpenedChatMenuAction implements Action {
	private final ChatPanel panel;

	OpenedChatMenuAction(ChatPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		this.panel.sendMessage();
	}
}
