/*
 * Sends a friend request for the stored player id, then shows a message naming that player; the
 * screen argument is not kept.
 */
package unnamed;

import main.GameCanvas;

final class InviteFriendAction implements Action
{
    private final int friendId;
    private final String friendName;

    InviteFriendAction(final PlayerInfoScreen screen, final int id, final String name)
    {
        super();
        this.friendId = id;
        this.friendName = name;
    }

    public final void run()
    {
        PacketSender.getInstance().sendRequestId(this.friendId);
        GameCanvas.showMessage("Đã gửi lời mời kết bạn đến " + this.friendName);
    }
}
