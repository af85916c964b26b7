/*
 * Sends the player's current title together with the status, mobile and gender captured at
 * construction, then closes the dialog; the owner argument is not stored.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class ConfirmProfileSaveAction implements Action {

	private final String status;
	private final String mobile;
	private final int gender;

	ConfirmProfileSaveAction(ProfileSaveAction owner, String status, String mobile, int gender) {
		this.status = status;
		this.mobile = mobile;
		this.gender = gender;
	}

	public final void run() {
		PacketSender.getInstance().sendStringsAndByte(WonderZooMidlet.m_myPlayerInfo.title, this.status, this.mobile, this.gender);
		GameCanvas.closeDialog();
	}
}
