/*
 * Asks its farm screen to show pet selection with argument 5 when run.
 */
package unnamed;

final class EnglishAction implements Action
{
  private final FarmScreen owner;
  
  EnglishAction(FarmScreen owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    this.owner.showPetSelection(5);
  }
}
