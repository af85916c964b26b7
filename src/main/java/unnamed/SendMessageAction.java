package unnamed;

import main.GameCanvas;

final class SendMessageAction implements Action
{
    private final PasswordMenuAction owner;

    SendMessageAction(PasswordMenuAction owner)
    {
        super();
        this.owner = owner;
    }

    public final void run()
    {
    	if (!"".equals(GameCanvas.keyMapper.input.getText()))
        {
    		PacketSender.getInstance().sendStrings(PlayerScreen.getPlayer(PasswordMenuAction.getOwner(owner)).recipient, PlayerScreen.getPlayer(PasswordMenuAction.getOwner(owner)).recipientId, GameCanvas.keyMapper.input.getText());
        }
        GameCanvas.closeDialog();
    }
}
