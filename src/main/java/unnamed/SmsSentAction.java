/*
 * Shows a fixed confirmation message when run; the constructor argument is not stored.
 */
package unnamed;

import main.GameCanvas;

final class SmsSentAction implements Action {

   SmsSentAction(SendSmsAction smsAction) {
   }

   public final void run() {
      GameCanvas.showMessage("Gửi tin nhắn thành công");
   }
}
