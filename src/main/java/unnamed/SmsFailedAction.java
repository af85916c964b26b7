/*
 * SMS failure callback that only shows an error message.
 */
package unnamed;

import main.GameCanvas;

final class SmsFailedAction implements Action {

   SmsFailedAction(SendSmsAction smsAction) {
   }

   public final void run() {
      GameCanvas.showMessage("Gửi tin nhắn thất bại");
   }
}
