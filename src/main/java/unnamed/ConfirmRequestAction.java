package unnamed;

import main.GameCanvas;

final class ConfirmRequestAction implements Action
{
    private final int friendId;
    private final ExchangeDinaAction panel;

    ConfirmRequestAction(final ExchangeDinaAction panel, final int id)
    {
        this.panel = panel;
        this.friendId = id;
    }

    public final void run()
    {
        PacketSender.getInstance().sendShortOneInt(1, this.friendId);
        ExchangeDinaAction.getScreen(panel).onHide();
        GameCanvas.showBlockingMessage("Xin chờ");
    }
}
