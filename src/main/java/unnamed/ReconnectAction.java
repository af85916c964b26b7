package unnamed;

final class ReconnectAction implements Action
{
    ReconnectAction(MiniGamePacketHandler p_handler)
    {
    }

    public final void run()
    {
        PacketSender.getInstance().sendSelectByte(MiniGamePacketHandler.gameWorld.zoneId);
    }
}
