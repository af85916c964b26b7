/*
 * Submits the card dialog: sends the username, the selected item's subtext, an optional extra
 * value and the message, then clears the input and shows a wait message.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class SendChatAction implements Action {
   private final String message;
   private final TopUpAction topUp;

   SendChatAction(TopUpAction topUp, String message) {
      this.topUp = topUp;
      this.message = message;
   }

   public final void run() {
      String extra = "";
      // The second field's text is sent only when the selected item's hint is "1"; otherwise extra
      // stays empty.
      if (TopUpAction.getCardDialog(this.topUp).info.hint.equals("1")) {
         extra = CardDialog.getFields(TopUpAction.getCardDialog(this.topUp))[1].getText();
      }

      PacketSender.getInstance().sendFourStrings(WonderZooMidlet.m_myPlayerInfo.username, TopUpAction.getCardDialog(this.topUp).info.subtext, extra, this.message);
      TopUpAction.getCardDialog(this.topUp).clearInput();
      GameCanvas.showBlockingMessage("Xin chờ");
   }
}
