/*
 * Shows the farm's five pet mini-game commands in an overlay menu near the bottom of the screen,
 * or a buy-a-pet dialog when the farm has no pets.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class ShowPetMenuAction implements Action
{
    private final FarmScreen owner;

    ShowPetMenuAction(FarmScreen owner)
    {
        super();
        this.owner = owner;
    }

    public final void run()
    {
        if (owner.pets.size() > 0)
        {
            Vector menu;
            (menu = new Vector()).addElement(FarmScreen.getDuelCommand(owner));
            menu.addElement(FarmScreen.getEnglishCommand(owner));
            menu.addElement(FarmScreen.getSpinCommand(owner));
            menu.addElement(FarmScreen.getDiceCommand(owner));
            menu.addElement(FarmScreen.getGuessCommand(owner));
            // Anchored at the screen's horizontal centre, 65 pixels above the bottom edge.
            GameCanvas.overlayScreen.showAt(menu, GameCanvas.halfWidth, GameCanvas.screenHeight - 65, 32);
        }
        else
        {
            GameCanvas.showOkDialog("Bạn chưa có vật nuôi. Vui lòng Mua tại cửa hàng", new BuyGamePetAction(this));
        }
    }

    static FarmScreen getOwner(ShowPetMenuAction action)
    {
        return action.owner;
    }
}
