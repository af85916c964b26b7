package unnamed;

final class ReconnectAction implements Action
{
    ReconnectAction(ServerMessageHandler2 p_handler)
    {
    }

    public final void run()
    {
        PacketSender.getInstance().sendSelectByte(ServerMessageHandler2.gameWorld.zoneId);
    }
}
