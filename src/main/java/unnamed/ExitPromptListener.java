package unnamed;

final class ExitPromptListener
implements Action
{
  private final PlayerScreen owner;
  
  ExitPromptListener(PlayerScreen varOwner)
  {
    this.owner = varOwner;
  }
  
  public final void run()
  {
    if (RoomScreen.isRoomLocked(PlayerScreen.getRoom(this.owner)))
    {
      main.GameCanvas.showConfirmDialog("Nếu thoát game bạn sẽ bị xử thua. Bạn có muốn thoát", new OpenMailAction(this));
      return;
    }
    RoomScreen.showWaitingAndRequest(PlayerScreen.getRoom(this.owner));
  }
  
  static PlayerScreen getOwner(ExitPromptListener listener)
  {
    return listener.owner;
  }
}
