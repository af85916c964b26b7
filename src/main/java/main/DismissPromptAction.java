package main;

import unnamed.Action;

final class DismissPromptAction implements Action {

   public final void execute() {
      GameCanvas.activeDialog = null;
   }
}
