package unnamed;

import main.GameCanvas;

final class StartAction implements Action {
	private final RoomScreen room;

	StartAction(RoomScreen room) {
		this.room = room;
	}

	public final void run() {
		GameCanvas.showBlockingMessage("Xin chờ");
		PacketSender.getInstance().sendTwoBytes(this.room.zoneId, this.room.farmId);
	}
}
