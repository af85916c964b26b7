/*
 * Checks profile edits before asking for confirmation. It reads the status, phone and gender rows
 * and reports when nothing changed. It rejects a non-numeric phone, and otherwise opens a confirm
 * dialog that carries the new values.
 */
package unnamed;

import main.GameCanvas;

final class ProfileSaveAction implements Action {

	private final PlayerInfoScreen owner;

	ProfileSaveAction(PlayerInfoScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		String status = PlayerInfoScreen.getRows(owner)[0].getText().trim();
		String phone = PlayerInfoScreen.getRows(owner)[1].getText().trim();
		// Only the exact label Nữ maps to 1; any other text counts as 0.
		int gender = "Nữ".equals(PlayerInfoScreen.getRows(owner)[2].getText().trim()) ? 1 : 0;
		if (PlayerInfoScreen.getPlayerInfo(owner).status.equals(status)
				&& PlayerInfoScreen.getPlayerInfo(owner).mobile.equals(phone)
				&& PlayerInfoScreen.getPlayerInfo(owner).gender == gender) {
			GameCanvas.showMessage("Không có thông tin nào thay đổi");
		} else {
			// An empty phone passes. A non-empty one must parse as a long, so letters or a number
			// too large for a long are rejected.
			if (phone.length() > 0) {
				try {
					Long.parseLong(phone);
				} catch (Exception e) {
					GameCanvas.showMessage("Số mobile không hợp lệ");
					return;
				}
			}
			GameCanvas.showConfirmDialog(
					"Bạn thực sự muốn thay đổi thông tin cá nhân",
					new ConfirmProfileSaveAction(this, status, phone, gender));
		}
	}

	static PlayerInfoScreen getOwner(ProfileSaveAction action) {
		return action.owner;
	}
}
