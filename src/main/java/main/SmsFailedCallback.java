package main;

import unnamed.Action;

final class SmsFailedCallback implements Action {

   SmsFailedCallback(WonderZooMidlet midlet) {
   }

   public final void execute() {
      GameCanvas.showMessage("Gửi tin nhắn thất bại");
   }
}
