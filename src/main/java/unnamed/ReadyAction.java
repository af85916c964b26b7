/*
 * Shows a blocking wait message and sends the room's zone and farm ids with the inverse of the
 * local ready flag.
 */
package unnamed;

import main.GameCanvas;

final class ReadyAction implements Action {
	private final RoomScreen room;

	ReadyAction(RoomScreen room) {
		this.room = room;
	}

	public final void run() {
		GameCanvas.showBlockingMessage("Xin chờ");
		PacketSender.getInstance().sendBytesFlag(this.room.zoneId, this.room.farmId, !this.room.localReady);
	}
}
