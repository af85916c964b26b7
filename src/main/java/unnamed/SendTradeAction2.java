package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class SendTradeAction2 implements Action
{
    private final short itemA;
    private final short itemB;
    
    SendTradeAction2(final FarmScreen owner, final short itemA, final short itemB) {
        super();
        this.itemA = itemA;
        this.itemB = itemB;
    }
    
    @Override
    public final void run() {
        PacketSender.getInstance().sendByteIntShorts(1, WonderZooMidlet.m_myPlayerInfo.playerId, this.itemA, this.itemB);
        GameCanvas.closeDialog();
    }
}
