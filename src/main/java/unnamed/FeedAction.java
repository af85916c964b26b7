/*
 * Tries to feed the farm screen's selected pet with the type-1 item whose id matches the pet's
 * typeId. If that item is missing or has zero quantity, a dialog offers a purchase for slot typeId
 * - 1. Otherwise the pet is marked to eat that food. In every case the farm screen's close command
 * runs at the end.
 */
package unnamed;

import main.GameCanvas;

final class FeedAction implements Action
{
  private final FarmScreen owner;
  
  FeedAction(FarmScreen owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    if (this.owner.selectedPet != null)
    {
      // feedState is cleared first so the out-of-food path leaves it at 0; only a successful
      // lookup sets it to 1.
      this.owner.selectedPet.feedState = 0;
      ItemInfoPopup food = GameData.getInstance().getItem(1, this.owner.selectedPet.data.typeId);
      int slot = this.owner.selectedPet.data.typeId - 1;
      if ((food == null) || (food.quantity == 0))
      {
         GameCanvas.showOkDialog("Kh\u00f4ng \u0111\u1ee7 th\u1ee9c \u0103n, mua t\u1ea1i c\u1eeda h\u00e0ng", new BuyFoodAction(this, slot));
         
      }
      else
      {
        this.owner.selectedPet.fed = false;
        this.owner.selectedPet.feedMode = PetCard.STATE_JOIN_QUEUE;
        this.owner.selectedPet.foodId = food.id;
        this.owner.selectedPet.feedState = 1;
      }
    }
    FarmScreen.getCloseCommand(this.owner).action.run();
  }

  /**
   * Static accessor that returns the owning farm screen from an action instance.
   */
  static FarmScreen getOwner(FeedAction action)
  {
    return action.owner;
  }
}
