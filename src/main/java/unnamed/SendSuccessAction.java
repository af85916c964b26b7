/*
 * Shows a message that the text message was sent.
 */
package unnamed;

import main.GameCanvas;

final class SendSuccessAction implements Action {
	
	SendSuccessAction(LoginScreen bundle) {
	}

	public final void run() {
		GameCanvas.showMessage("Gửi tin nhắn thành công");
	}
}
