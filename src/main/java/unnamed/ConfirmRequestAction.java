/*
 * Sends a packet with the value 1 and the stored amount, hides the exchange action's screen, then
 * shows a blocking wait message.
 */
package unnamed;

import main.GameCanvas;

final class ConfirmRequestAction implements Action
{
    private final int amount;
    private final ExchangeDinaAction owner;

    ConfirmRequestAction(final ExchangeDinaAction owner, final int amount)
    {
        this.owner = owner;
        this.amount = amount;
    }

    public final void run()
    {
        PacketSender.getInstance().sendShortOneInt(1, this.amount);
        ExchangeDinaAction.getScreen(owner).onHide();
        GameCanvas.showBlockingMessage("Xin chờ");
    }
}
