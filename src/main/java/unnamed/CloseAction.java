/*
 * Closes the friend-search screen it was built with when run.
 */
package unnamed;

final class CloseAction implements Action
{
	private final FriendSearchScreen owner;
  CloseAction(FriendSearchScreen owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    this.owner.close();
  }
}
