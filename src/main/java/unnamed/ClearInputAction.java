/*
 * Empties the room chat input, and closes the chat bar once the input text reads empty.
 */
package unnamed;

final class ClearInputAction implements Action {
	private final RoomChatBar panel;

	ClearInputAction(RoomChatBar panel) {
		this.panel = panel;
	}

	public final void run() {
		this.panel.scrollBox.clear();
		
		if (this.panel.scrollBox.getText().equals(""))
			this.panel.chatOpen = false;
	}
}
