package unnamed;

import main.GameCanvas;

final class SelectZoneAction implements Action
{
    private final FriendListScreen petListScreen;

    SelectZoneAction(final FriendListScreen petListScreen)
    {
        this.petListScreen = petListScreen;
    }

    public final void run()
    {
        GameCanvas.showBlockingMessage("Xin chờ");
        ZoneItem item = (ZoneItem)FriendListScreen.getItems(petListScreen).elementAt(this.petListScreen.selectedIndex);
        PacketSender.getInstance().sendSelectByte((byte)item.id);
    }
}
