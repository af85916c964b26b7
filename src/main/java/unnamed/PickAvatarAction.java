/*
 * Releases the prompt's screen, closes the current dialog, then opens the farm screen's warehouse
 * with argument 4, in that order.
 */
package unnamed;

import main.GameCanvas;

final class PickAvatarAction implements Action
{
  private final AvatarPromptAction owner;
  
  PickAvatarAction(AvatarPromptAction owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    AvatarPromptAction.getScreen(this.owner).release();
    GameCanvas.closeDialog();
    FarmScreen.getInstance().showWarehouse(4);
  }
}
