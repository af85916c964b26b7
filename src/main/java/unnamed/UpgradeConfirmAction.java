/*
 * Asks whether to open the page for a newer version; accepting runs an OpenWebsiteAction.
 */
package unnamed;

import main.GameCanvas;

final class UpgradeConfirmAction implements Action {
	private final LoginScreen screen;
	
	UpgradeConfirmAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		GameCanvas.showConfirmDialog("Bạn có muốn chuyển đến trang cập nhật phiên bản mới không ?", new OpenWebsiteAction(this));
	}
}
