/*
 * Sends packet 1 with the logged-in player's id, the species id and the pet id, then closes the
 * dialog. The farm passed in is not kept.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class ConfirmSellAction implements Action
{
    private final short speciesId;
    private final short petId;
    
    ConfirmSellAction(final FarmScreen owner, final short speciesId, final short petId) {
        super();
        this.speciesId = speciesId;
        this.petId = petId;
    }
    
    @Override
    public final void run() {
        PacketSender.getInstance().sendByteIntShorts(1, WonderZooMidlet.m_myPlayerInfo.playerId, this.speciesId, this.petId);
        GameCanvas.closeDialog();
    }
}
