/*
 * Contract for a connection: send a packet or disconnect.
 */
package unnamed;

public interface PacketListener
{
    void disconnect();

    void send(Packet packet);
}
