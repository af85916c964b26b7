/*
 * When the list dialog has entries, shows the selected player's details in a dialog, or a
 * no-information message.
 */
package unnamed;

import main.GameCanvas;

final class ViewPlayerInfoAction implements Action {

	ViewPlayerInfoAction(FarmScreen farm) {
	}

	public final void run() {
		if (ListDialog.getInstance().getItemCount() > 0) {
			ListDialog.getInstance().reset();
			// The selection is read after reset, so it is whatever reset leaves selected.
			Avatar info = (Avatar) ListDialog.getInstance().getSelectedItem();
			if (info != null) {
				MenuItem close = new MenuItem("Đóng", new ClosePlayerInfoAction(this));
				DialogScreen.getInstance().show("Xem thông tin",
						160, 180, info, null, null, close);
			} else {
				GameCanvas.showMessage("Không có thông tin");
			}
		}
	}
}
