/*
 * Does nothing without a selected pet. Otherwise it builds an ItemCard for the pet's id, copies
 * the pet's state into it, and shows it in a 160x160 dialog with a close item, then runs the farm
 * screen's close command.
 */
package unnamed;

final class ShowDetailsAction implements Action
{
  private final FarmScreen owner;
  
  ShowDetailsAction(FarmScreen owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    if (this.owner.selectedPet == null) {
      return;
    }
    ItemCard card = new ItemCard(this, this.owner.selectedPet.data.id);
    this.owner.selectedPet.copyTo(card);
    MenuItem closeItem = new MenuItem("Tho\u00e1t", new CloseDetailsAction(this));
    DialogScreen.getInstance().show("Th\u00f4ng tin chi ti\u1ebft", 160, 160, card, null, null, closeItem);
    FarmScreen.getCloseCommand(this.owner).action.run();
  }
}
