/*
 * Handles the selected payment option: a hint of exactly four characters sends an SMS with success
 * and failure callbacks, and any other length opens the card dialog.
 */
package unnamed;

import main.WonderZooMidlet;

final class SendSmsAction implements Action {

   SendSmsAction(FarmScreen gameContext) {
   }

   public final void run() {
      YellowTextItem option;
      // Nothing happens when no option is selected.
      if((option = (YellowTextItem)ListDialog.getInstance().getSelectedItem()) != null) {
         if(option.hint.length() == 4) {
            WonderZooMidlet.sendSMS(option.subtext, option.hint, new SmsSentAction(this), new SmsFailedAction(this));
         } else {
            CardDialog.getInstance().show(option);
         }
      }
   }
}
