package unnamed;

final class CloseAction implements Action
{
	private final FriendListScreen2 owner;
  CloseAction(FriendListScreen2 owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    this.owner.close();
  }
}
