package unnamed;

import java.util.Vector;

final class PacketQueue implements Runnable {
	private final SocketClient client;
	private final Vector packets = new Vector();

	PacketQueue(SocketClient client) {
		this.client = client;
	}

	public final void enqueue(Packet packet) {
		this.packets.addElement(packet);
	}

	// packets of a closed or failed connection are not sent on the next one
	public final void clear() {
		this.packets.removeAllElements();
	}

	// sends the queued packets in order, once the server's key has arrived
	public final void run() {
		while (this.client.connected) {
			if (this.client.encrypted && this.packets.size() > 0) {
				Packet packet = (Packet) this.packets.elementAt(0);
				this.packets.removeElementAt(0);
				SocketClient.writePacketOf(this.client, packet);
			} else {
				try {
					Thread.sleep(10L);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
