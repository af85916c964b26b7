/*
 * Closes the open dialog first, then deactivates the screen manager.
 */
package unnamed;

import main.GameCanvas;

final class CloseMenuAction implements Action {

   CloseMenuAction(FarmScreen gameContext) {
   }

   public final void run() {
      GameCanvas.closeDialog();
      ScreenManager.getInstance().setActive(false);
   }
}
