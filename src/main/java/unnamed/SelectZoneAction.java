/*
 * Shows a blocking wait message, then sends the highlighted zone's id as one byte.
 */
package unnamed;

import main.GameCanvas;

final class SelectZoneAction implements Action
{
    private final FriendListScreen screen;

    SelectZoneAction(final FriendListScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        GameCanvas.showBlockingMessage("Xin chờ");
        // selectedIndex must point into the screen's item list.
        ZoneItem item = (ZoneItem)FriendListScreen.getItems(screen).elementAt(this.screen.selectedIndex);
        PacketSender.getInstance().sendSelectByte((byte)item.id);
    }
}
