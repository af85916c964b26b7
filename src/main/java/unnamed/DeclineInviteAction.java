/*
 * Rejects an invite by sending the stored value with a false flag and closing the selected chat,
 * leaving the cached friend list untouched.
 */
package unnamed;

final class DeclineInviteAction implements Action {

	private final int value;

	DeclineInviteAction(GameMessageHandler handler, int value) {
		this.value = value;
	}

	public final void run() {
		ScrollableTextBox chat = ChatPanel.getInstance().getChat(
				ChatPanel.getInstance().selected);
		PacketSender.getInstance().sendIntFlag(value, false);
		ChatPanel.getInstance().removeChat(chat);
	}
}
