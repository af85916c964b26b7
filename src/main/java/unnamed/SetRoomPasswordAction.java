package unnamed;

import main.GameCanvas;

final class SetRoomPasswordAction implements Action
{
    private final PasswordMenuAction owner;

    SetRoomPasswordAction(PasswordMenuAction owner)
    {
        super();
        this.owner = owner;
    }

    public final void run()
    {
    	// An empty entry sends nothing, but the dialog is still closed either way.
    	if (!"".equals(GameCanvas.inputDialog.dialogPanel.getText()))
        {
    		// The zone and farm ids come from the room of the owning menu action.
    		PacketSender.getInstance().sendBytesString(OwnerMenuAction.getRoom(PasswordMenuAction.getOwner(owner)).zoneId, OwnerMenuAction.getRoom(PasswordMenuAction.getOwner(owner)).farmId, GameCanvas.inputDialog.dialogPanel.getText());
        }
        GameCanvas.closeDialog();
    }
}
