/*
 * Guards a farm spin paid from currency slot 1. A balance below the price shows a message and
 * stops; otherwise resultCount becomes 1, which tells it apart from the coin path's 0, and the
 * farm screen singleton starts its spin.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class BuyWithGemAction implements Action
{
    private final int price;
    private final FarmScreen owner;
    
    BuyWithGemAction(final FarmScreen owner, final int price) {
        super();
        this.owner = owner;
        this.price = price;
    }
    
    @Override
    public final void run() {
        if (WonderZooMidlet.m_myPlayerInfo.currencies[1] < this.price) {
            GameCanvas.showMessage("Không đủ tiền");
            return;
        }
        this.owner.resultCount = 1;
        FarmScreen.getInstance().startSpin();
    }
}
