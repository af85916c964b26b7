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
    	if (!"".equals(GameCanvas.keyMapper.dialogPanel.getText()))
        {
    		PacketSender.getInstance().sendBytesString(PlayerScreen.getRoom(PasswordMenuAction.getOwner(owner)).zoneId, PlayerScreen.getRoom(PasswordMenuAction.getOwner(owner)).farmId, GameCanvas.keyMapper.dialogPanel.getText());
        }
        GameCanvas.closeDialog();
    }
}
