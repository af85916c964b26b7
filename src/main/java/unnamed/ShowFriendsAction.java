/*
 * Shows the cached friend list on the farm screen; when none is cached yet, it shows a wait
 * message and sends a request through sendCancel.
 */
package unnamed;

import main.GameCanvas;

final class ShowFriendsAction implements Action
{
    private final FarmScreen screen;

    ShowFriendsAction(FarmScreen screen)
    {
        super();
        this.screen = screen;
    }

    public final void run()
    {
        if (GameData.getInstance().friends == null)
        {
            GameCanvas.showBlockingMessage("Xin chờ");
            PacketSender.getInstance().sendCancel();
        }
        else
        {
            screen.showFriends(GameData.getInstance().friends);
        }
    }
}
