/*
 * Asks the owning FarmScreen to show its pet selection, passing 4.
 */
package unnamed;

final class DuelAction implements Action
{
  private final FarmScreen owner;
  
  DuelAction(FarmScreen owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    this.owner.showPetSelection(4);
  }
}
