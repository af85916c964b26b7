/*
 * Shows the message-send failure notice.
 */
package unnamed;

import main.GameCanvas;

final class SendMessageFailedAction implements Action {

	SendMessageFailedAction(GameMessageHandler handler) {
	}

	public final void run() {
		GameCanvas.showMessage("Gửi tin nhắn thất bại");
	}
}
