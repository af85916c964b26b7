/*
 * Enters pet mode on the farm screen with the first pet selected, or offers to buy a pet when the
 * farm has none.
 */
package unnamed;

import main.GameCanvas;

final class PetSelectAction implements Action
{
    private final FarmScreen owner;

    PetSelectAction(FarmScreen owner)
    {
        super();
        this.owner = owner;
    }

    public final void run()
    {
        if (owner.pets.size() > 0)
        {
            owner.petMode = true;
            // The first pet in the list is the starting selection, and the right soft key becomes
            // the farm's close command.
            owner.selectedPet = (PetCard)owner.pets.elementAt(0);
            owner.selectedPet.selected = true;
            owner.softKeyRight = FarmScreen.getCloseCommand(owner);
        }
        else
        {
            GameCanvas.showOkDialog("Bạn chưa có vật nuôi. Vui lòng Mua tại cửa hàng", new BuyPetAction(this));
        }
    }

    static FarmScreen getOwner(PetSelectAction action)
    {
        return action.owner;
    }
}
