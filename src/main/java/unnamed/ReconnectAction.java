package unnamed;

final class ReconnectAction implements Action
{
    ReconnectAction(ServerMessageHandler2 p_handler)
    {
    }

    public final void run()
    {
        PacketSender.getInstance().sendRequestId(ServerMessageHandler2.gameWorld.zoneId);
    }
}
