/*
 * Receives a network client's events: each incoming packet, a disconnection and a failed
 * connection.
 */
package unnamed;

public interface NetworkListener {
	void handlePacket(Packet packet);

	void onDisconnected();

	void onConnectFailed();
}
