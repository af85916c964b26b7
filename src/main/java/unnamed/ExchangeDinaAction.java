package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class ExchangeDinaAction implements Action {
	private final ExchangeScreen screen;
	
	ExchangeDinaAction(ExchangeScreen bundle) {
		this.screen = bundle;
	}

	public final void run() {
		String requestText = null;
		if ((ExchangeScreen.getRows(this.screen)[0].getText() != null && !ExchangeScreen
				.getRows(this.screen)[0].getText().trim().equals(""))) {

			int temp = 0;
			try {
				temp = Integer.parseInt(ExchangeScreen.getRows(this.screen)[0]
						.getText());
				if (temp <= 0) {
					GameCanvas.showMessage("Số Dina cần đổi phải lớn hơn 0");
					return;
				}
			} catch (Throwable e) {
				GameCanvas.showMessage("Số Dina không hợp lệ");
				return;
			}

			if (WonderZooMidlet.m_myPlayerInfo.currencies[1] < temp) {
				GameCanvas.showMessage("Không thế đổi quá số Dina bạn đang có");
				return;
			}

			requestText = "Bạn thực sự muốn chuyển đổi  " + temp + " " + "Dina" + "";

			GameCanvas.showConfirmDialog(requestText, new ConfirmRequestAction(this, temp));
		} else {
			GameCanvas.showMessage("Nhập số Dina cần đổi");
		}
	}

	static ExchangeScreen getScreen(ExchangeDinaAction action) {
		return action.screen;
	}
}
