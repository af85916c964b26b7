package main;

import unnamed.Action;

final class DismissPromptAction implements Action {

   public final void run() {
      GameCanvas.activeDialog = null;
   }
}
