/*
 * Accepts an invite by sending the stored value with a true flag, dropping the cached friend list
 * and closing the chat currently selected in the chat panel.
 */
package unnamed;

final class AcceptInviteAction implements Action {

	private final int value;

	AcceptInviteAction(GameMessageHandler handler, int value) {
		this.value = value;
	}

	public final void run() {
		ScrollableTextBox chat = ChatPanel.getInstance().getChat(
				ChatPanel.getInstance().selected);
		PacketSender.getInstance().sendIntFlag(value, true);
		GameData.getInstance().friends = null;
		ChatPanel.getInstance().removeChat(chat);
	}
}
