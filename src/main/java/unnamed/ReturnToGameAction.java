/*
 * Action that only closes the current dialog; its constructor argument is not kept.
 */
package unnamed;

import main.GameCanvas;

final class ReturnToGameAction implements Action {
   ReturnToGameAction(MessageDialog dialog) {
   }

   public final void run() {
      GameCanvas.closeDialog();
   }
}
