/*
 * Checks the card number typed in the card dialog's first field and, when it is valid, asks for
 * confirmation that passes the number to a SendChatAction.
 */
package unnamed;

import main.GameCanvas;

final class TopUpAction implements Action {
   private final CardDialog dialog;

   TopUpAction(CardDialog dialog) {
      this.dialog = dialog;
   }

   public final void run() {
      String cardNumber;
      // The number is valid only when it is non-null, not blank after trimming and at most 15
      // characters long including spaces; a 16-character entry shows an error message.
      if((cardNumber = CardDialog.getFields(this.dialog)[0].getText()) != null && !cardNumber.trim().equals("") && cardNumber.length() <= 15) {
         GameCanvas.showConfirmDialog("Bạn thực sự muốn nạp tiền  " + this.dialog.info.text2, new SendChatAction(this, cardNumber));
      } else {
         GameCanvas.showMessage("Mã số thẻ không hợp lệ");
      }
   }

   /**
    * Static accessor for the stored card dialog, for classes handed this action.
    */
   static CardDialog getCardDialog(TopUpAction action) {
      return action.dialog;
   }
}
