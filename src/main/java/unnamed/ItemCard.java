/*
 * Pet card whose popup raises its background 10 pixels and puts the name 5 pixels right of the
 * current stage's head sprite, with the info block at x + 7, y + 25.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemCard extends PetCard
{
    ItemCard(final ShowDetailsAction owner, final int n) {
        super(n);
    }
    
    @Override
    public final void paintPopup(final Graphics graphics, final int x, final int y) {
        this.drawBackground(graphics, x, y - 10);
        TextUtil.drawString(graphics, this.name, x + this.shopItem.headSprites[this.stage].width + 5, y, 3801118, 20);
        this.paintInfo(graphics, x + 7, y + 25);
    }
}
