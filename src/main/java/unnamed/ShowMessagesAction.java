/*
 * When chats exist, opens the chat panel over the current scene and clears the unread count;
 * otherwise it reports that there are none.
 */
package unnamed;

import main.GameCanvas;

final class ShowMessagesAction implements Action {


	ShowMessagesAction(BaseScreen owner) {
	}

	public final void run() {
		if (ChatPanel.getInstance().chats.size() > 0) {
			ChatPanel.getInstance().showOver(GameCanvas.currentScene);
			BaseScreen.pendingMessages = 0;
		} else {
			GameCanvas.showMessage("Không có tin nhắn đến");
		}
	}
}
