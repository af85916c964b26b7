package unnamed;

public interface PacketListener
{
    void update();

    void onPacket(Packet packet);
}
