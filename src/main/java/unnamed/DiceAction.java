/*
 * Asks the owning FarmScreen to show its pet selection, passing 6.
 */
package unnamed;

final class DiceAction implements Action
{
  private final FarmScreen owner;
  
  DiceAction(FarmScreen owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    this.owner.showPetSelection(6);
  }
}
