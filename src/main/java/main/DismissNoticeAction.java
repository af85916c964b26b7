package main;

import unnamed.Action;

final class DismissNoticeAction implements Action {

   public final void run() {
      GameCanvas.activeDialog = null;
   }
}
