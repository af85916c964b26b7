/*
 * Opens the password change screen by calling onShow on its singleton.
 */
package unnamed;

final class PasswordChangeAction implements Action {
   PasswordChangeAction(MainMenu menu) {
   }

   public final void run() {
      PasswordScreen.getInstance().onShow();
   }
}
