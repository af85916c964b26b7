/*
 * Closes the dialog and then applies the reward. Each positive currency amount, for slot 0 or slot
 * 1, is credited with a floating "+N" label, and the exp amount is added. For example, (50, 0, 10)
 * credits 50 to slot 0 with "+50", skips slot 1, and adds 10 exp shown as "+10".
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class RewardAction implements Action
{
    private final short currency0Amount;
    private final short currency1Amount;
    private final short expAmount;
    
    RewardAction(final FarmScreen owner, final short currency0Amount, final short currency1Amount, final short expAmount) {
        super();
        this.currency0Amount = currency0Amount;
        this.currency1Amount = currency1Amount;
        this.expAmount = expAmount;
    }
    
    @Override
    public final void run() {
        GameCanvas.closeDialog();
        if (this.currency0Amount > 0) {
            WonderZooMidlet.m_myPlayerInfo.addCurrency(this.currency0Amount, 0);
            final FloatingText floatingText = new FloatingText();
            floatingText.init("+" + this.currency0Amount, 30, 30, 16776960, 0);
        }
        if (this.currency1Amount > 0) {
            WonderZooMidlet.m_myPlayerInfo.addCurrency(this.currency1Amount, 1);
            final FloatingText floatingText2 = new FloatingText();
            floatingText2.init("+" + this.currency1Amount, 30, 30, 16776960, 0);
        }
        final Avatar myPlayerInfo = WonderZooMidlet.m_myPlayerInfo;
        // Exp is added whatever its sign, and only its floating label waits for a positive amount;
        // the currency amounts are skipped entirely unless positive.
        myPlayerInfo.exp += this.expAmount;
        if (this.expAmount > 0) {
            final FloatingText floatingText3 = new FloatingText();
            floatingText3.init("+" + this.expAmount, 20, 20, 65280, 0);
        }
    }
}
