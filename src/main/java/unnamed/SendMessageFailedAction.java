package unnamed;

import main.GameCanvas;

final class SendMessageFailedAction implements Action {

	SendMessageFailedAction(GameMessageHandler handler) {
	}

	public final void execute() {
		GameCanvas.showMessage("Gửi tin nhắn thất bại");
	}
}
