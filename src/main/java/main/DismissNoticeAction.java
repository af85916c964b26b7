package main;

import unnamed.Action;

final class DismissNoticeAction implements Action {

   public final void execute() {
      GameCanvas.activeDialog = null;
   }
}
