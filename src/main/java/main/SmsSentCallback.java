package main;

import unnamed.Action;

final class SmsSentCallback implements Action {

   SmsSentCallback(WonderZooMidlet midlet) {
   }

   public final void execute() {
      GameCanvas.showMessage("Gửi tin nhắn thành công");
   }
}
