/*
 * Sends the shared game world's zone id via sendSelectByte; the constructor argument is not kept.
 */
package unnamed;

final class ReturnToRoomListAction implements Action
{
    ReturnToRoomListAction(MiniGamePacketHandler p_handler)
    {
    }

    public final void run()
    {
        PacketSender.getInstance().sendSelectByte(MiniGamePacketHandler.gameWorld.zoneId);
    }
}
