package unnamed;

final class ExitPromptCxListener
implements Action
{
  private final MenuAction owner;
  
  ExitPromptCxListener(MenuAction varOwner)
  {
    this.owner = varOwner;
  }
  
  public final void run()
  {
    if (RoomScreen.isRoomLocked(MenuAction.getRoom(this.owner)))
    {
      main.GameCanvas.showConfirmDialog("Nếu thoát game bạn sẽ bị xử thua. Bạn có muốn thoát", new ShowTradeAction(this));
      return;
    }
    RoomScreen.showWaitingAndRequest(MenuAction.getRoom(this.owner));
  }
  
  static MenuAction getOwner(ExitPromptCxListener listener)
  {
    return listener.owner;
  }
}
