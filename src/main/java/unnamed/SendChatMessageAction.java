package unnamed;

/**
 * Soft-key action that hands sending over to the chat panel.
 */
final class SendChatMessageAction implements Action {
	private final ChatPanel panel;

	SendChatMessageAction(ChatPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		this.panel.sendMessage();
	}
}
