/*
 * Shows the message-send success notice.
 */
package unnamed;

import main.GameCanvas;

final class SendMessageSuccessAction implements Action {

	SendMessageSuccessAction(GameMessageHandler handler) {
	}

	public final void run() {
		GameCanvas.showMessage("Gửi tin nhắn thành công");
	}
}
