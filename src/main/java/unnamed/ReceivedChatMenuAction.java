package unnamed;

final class ReceivedChatMenuAction implements Action {
	private final ChatPanel panel;

	ReceivedChatMenuAction(ChatPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		this.panel.sendMessage();
	}
}
