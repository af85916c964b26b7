/*
 * Guest-side version of the exit prompt. A locked room gets a lose-on-exit confirm dialog whose
 * GuestExitAction holds this listener; otherwise showWaitingAndRequest runs for the room at once.
 */
package unnamed;

final class GuestExitPromptListener
implements Action
{
  private final MenuAction owner;
  
  GuestExitPromptListener(MenuAction varOwner)
  {
    this.owner = varOwner;
  }
  
  public final void run()
  {
    if (RoomScreen.isRoomLocked(MenuAction.getRoom(this.owner)))
    {
      main.GameCanvas.showConfirmDialog("Nếu thoát game bạn sẽ bị xử thua. Bạn có muốn thoát", new GuestExitAction(this));
      return;
    }
    RoomScreen.showWaitingAndRequest(MenuAction.getRoom(this.owner));
  }
  
  /**
   * The confirm action uses this to reach back to the guest menu and its room.
   */
  static MenuAction getOwner(GuestExitPromptListener listener)
  {
    return listener.owner;
  }
}
