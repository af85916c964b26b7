/*
 * Action that shows a failure message after an SMS could not be sent.
 */
package main;

import unnamed.Action;

final class SmsFailedCallback implements Action {

   SmsFailedCallback(WonderZooMidlet midlet) {
   }

   public final void run() {
      GameCanvas.showMessage("Gửi tin nhắn thất bại");
   }
}
