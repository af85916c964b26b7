package unnamed;

import main.GameCanvas;

final class LeaveGameAction implements Action
{
  private final AvatarPromptAction owner;
  
  LeaveGameAction(AvatarPromptAction owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    AvatarPromptAction.getScreen(this.owner).release();
    GameCanvas.closeDialog();
    FarmScreen.getInstance().showItemPicker(4);
  }
}
