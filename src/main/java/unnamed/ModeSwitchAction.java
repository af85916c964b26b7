package unnamed;

final class ModeSwitchAction implements Action
{
  private final FarmScreen owner;
  
  ModeSwitchAction(FarmScreen owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    this.owner.showPetSelection(5);
  }
}
