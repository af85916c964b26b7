/*
 * Clears the visited player and the right soft key, shows a wait message, and sends the player's
 * own id to the server.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class GoHomeAction implements Action {

	GoHomeAction(FarmScreen farm) {
	}

	public final void run() {
		GameCanvas.farmScreen.otherPlayer = null;
		GameCanvas.farmScreen.softKeyRight = null;
		GameCanvas.showBlockingMessage("Xin chờ");
		PacketSender.getInstance().sendInt(WonderZooMidlet.m_myPlayerInfo.id);
	}
}
