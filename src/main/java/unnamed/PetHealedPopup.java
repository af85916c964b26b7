/*
 * Pet card popup that draws the card background at the given point, then a fixed two-line message
 * 3 pixels in, at 35 and 50 pixels below that point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class PetHealedPopup extends PetCard
{
    PetHealedPopup(final FarmScreen owner, final int n) {
        super(n);
    }
    
    @Override
    public final void paintPopup(final Graphics graphics, final int n, final int n2) {
        this.drawBackground(graphics, n, n2);
        TextUtil.drawAnchoredString(graphics, "Vật nuôi đã được chữa", n + 3, n2 + 35, 3801118, 6);
        TextUtil.drawAnchoredString(graphics, " bệnh thành công", n + 3, n2 + 50, 3801118, 6);
    }
}
