/*
 * Shows a message that sending the text message failed.
 */
package unnamed;

import main.GameCanvas;

final class SendFailedAction implements Action {
	
	SendFailedAction(LoginScreen bundle) {
	}

	public final void run() {
		GameCanvas.showMessage("Gửi tin nhắn thất bại");
	}
}
