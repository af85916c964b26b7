package unnamed;

import main.GameCanvas;

final class SelectPetAction implements Action
{
    private final FriendListScreen petListScreen;

    SelectPetAction(final FriendListScreen petListScreen)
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
