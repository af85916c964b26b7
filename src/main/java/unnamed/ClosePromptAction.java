/*
 * Exit menu entry: asks for confirmation and, on yes, runs a CleanupAction built around this
 * action.
 */
package unnamed;

import main.GameCanvas;

final class ClosePromptAction implements Action {
   private final MainMenu owner;

   ClosePromptAction(MainMenu owner) {
      this.owner = owner;
   }

   public final void run() {
      GameCanvas.showConfirmDialog("Bạn có muốn thoát không?", new CleanupAction(this));
   }
}
