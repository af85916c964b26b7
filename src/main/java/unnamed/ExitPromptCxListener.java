package unnamed;

final class ExitPromptCxListener
implements Action
{
  private final RoomHolder owner;
  
  ExitPromptCxListener(RoomHolder varOwner)
  {
    this.owner = varOwner;
  }
  
  public final void execute()
  {
    if (RoomScreen.isRoomLocked(RoomHolder.getRoom(this.owner)))
    {
      main.GameCanvas.showConfirmDialog("Nếu thoát game bạn sẽ bị xử thua. Bạn có muốn thoát", new ShowTradeAction(this));
      return;
    }
    RoomScreen.showWaitingAndRequest(RoomHolder.getRoom(this.owner));
  }
  
  static RoomHolder getOwner(ExitPromptCxListener listener)
  {
    return listener.owner;
  }
}
