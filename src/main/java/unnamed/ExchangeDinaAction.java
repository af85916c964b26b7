/*
 * Checks the Dina amount typed in the exchange screen's first row and asks for confirmation before
 * exchanging it. Empty or blank input, non-numeric text, zero or negative amounts, and amounts
 * above the player's balance each end with a message instead.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class ExchangeDinaAction implements Action {
	private final ExchangeScreen screen;
	
	ExchangeDinaAction(ExchangeScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if ((ExchangeScreen.getRows(this.screen)[0].getText() != null && !ExchangeScreen
				.getRows(this.screen)[0].getText().trim().equals(""))) {

			int amount = 0;
			try {
				amount = Integer.parseInt(ExchangeScreen.getRows(this.screen)[0]
						.getText());
				if (amount <= 0) {
					GameCanvas.showMessage("Số Dina cần đổi phải lớn hơn 0");
					return;
				}
			} catch (Throwable e) {
				GameCanvas.showMessage("Số Dina không hợp lệ");
				return;
			}

			// The amount is compared with currencies[1]; with 50 held, a request for 80 is refused
			// here.
			if (WonderZooMidlet.m_myPlayerInfo.currencies[1] < amount) {
				GameCanvas.showMessage("Không thế đổi quá số Dina bạn đang có");
				return;
			}

			GameCanvas.showConfirmDialog("Bạn thực sự muốn chuyển đổi  " + amount + " " + "Dina" + "", new ConfirmRequestAction(this, amount));
		} else {
			GameCanvas.showMessage("Nhập số Dina cần đổi");
		}
	}

	static ExchangeScreen getScreen(ExchangeDinaAction action) {
		return action.screen;
	}
}
