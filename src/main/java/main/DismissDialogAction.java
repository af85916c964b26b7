/*
 * Action that clears the active dialog and leaves the message box's arrow flag alone.
 */
package main;

import unnamed.Action;

final class DismissDialogAction implements Action {

   public final void run() {
      GameCanvas.activeDialog = null;
   }
}
