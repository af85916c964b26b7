package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class SubmitLoginAction implements Action {

	private final String name;
	private final String password;
	private final ChangePasswordAction owner;

	SubmitLoginAction(ChangePasswordAction owner, String name, String password) {
		this.owner = owner;
		this.name = name;
		this.password = password;
	}

	public final void run() {
		System.out.println(WonderZooMidlet.m_myPlayerInfo.username);
		PacketSender.getInstance().sendTripleString(WonderZooMidlet.m_myPlayerInfo.username, name, password);
		ChangePasswordAction.getOwner(owner).onExit();
		GameCanvas.showBlockingMessage("Xin chờ");
	}
}
