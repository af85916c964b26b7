/*
 * Closes the open dialog, then opens the shop, with both arguments 0, on the screen that getOwner
 * returns for the stored pet-menu action.
 */
package unnamed;

import main.GameCanvas;

final class BuyGamePetAction implements Action
{
    private final ShowPetMenuAction owner;
    
    BuyGamePetAction(final ShowPetMenuAction owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        GameCanvas.closeDialog();
        ShowPetMenuAction.getOwner(this.owner).showShop(0, 0);
    }
}
