/*
 * Action that shows a success message after an SMS was sent.
 */
package main;

import unnamed.Action;

final class SmsSentCallback implements Action {

   SmsSentCallback(WonderZooMidlet midlet) {
   }

   public final void run() {
      GameCanvas.showMessage("Gửi tin nhắn thành công");
   }
}
