/*
 * Sends the chat input to the current room, then clears the input and closes the chat bar.
 */
package unnamed;

final class SendRoomChatAction implements Action {
	private final RoomChatBar panel;

	SendRoomChatAction(RoomChatBar panel) {
		this.panel = panel;
	}

	public final void run() {
		long now = System.currentTimeMillis();
		// at most one message every two seconds
		if (now - this.panel.lastSendTime < 2000L) {
			return;
		}
		// With no room, the text stays in the input and the send time is not updated.
		if (this.panel.room != null) {
			this.panel.room.sendChat(this.panel.scrollBox.getText());
			this.panel.scrollBox.setText("");
			this.panel.chatOpen = false;
			this.panel.lastSendTime = now;
		}
	}
}
