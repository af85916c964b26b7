package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class SubmitPasswordAction implements Action {

	private final String oldPassword;
	private final String newPassword;
	private final ChangePasswordAction owner;

	SubmitPasswordAction(ChangePasswordAction owner, String oldPassword, String newPassword) {
		this.owner = owner;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	/**
	 * Sends the username, old and new password, then leaves the owner's screen before showing the
	 * wait message.
	 */
	public final void run() {
		System.out.println(WonderZooMidlet.m_myPlayerInfo.username);
		PacketSender.getInstance().sendTripleString(WonderZooMidlet.m_myPlayerInfo.username, oldPassword, newPassword);
		ChangePasswordAction.getOwner(owner).onExit();
		GameCanvas.showBlockingMessage("Xin chờ");
	}
}
