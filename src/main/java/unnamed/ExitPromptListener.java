/*
 * Runs when the player leaves the owner's room. A locked room gets a confirm dialog warning that
 * leaving counts as a loss, with an OwnerExitAction bound to this listener; an unlocked room goes
 * straight to showWaitingAndRequest.
 */
package unnamed;

final class ExitPromptListener
implements Action
{
  private final OwnerMenuAction owner;
  
  ExitPromptListener(OwnerMenuAction varOwner)
  {
    this.owner = varOwner;
  }
  
  public final void run()
  {
    if (RoomScreen.isRoomLocked(OwnerMenuAction.getRoom(this.owner)))
    {
      main.GameCanvas.showConfirmDialog("Nếu thoát game bạn sẽ bị xử thua. Bạn có muốn thoát", new OwnerExitAction(this));
      return;
    }
    RoomScreen.showWaitingAndRequest(OwnerMenuAction.getRoom(this.owner));
  }
  
  /**
   * The confirm action uses this to reach back to the owner menu and its room.
   */
  static OwnerMenuAction getOwner(ExitPromptListener listener)
  {
    return listener.owner;
  }
}
