/*
 * Asks the owning FarmScreen to show its pet selection, passing 7.
 */
package unnamed;

final class GuessAction implements Action
{
  private final FarmScreen owner;
  
  GuessAction(FarmScreen owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    this.owner.showPetSelection(7);
  }
}
