/*
 * Action that closes the shared game dialog and hides its arrow.
 */
package main;

import unnamed.Action;

final class ClearGameDialogAction implements Action {

   public final void run() {
      GameCanvas.closeDialog();
   }
}
