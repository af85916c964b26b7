/*
 * Opens the shared input dialog titled for a password with a SetRoomPasswordAction callback, makes
 * it the active dialog, and offers static access to the owner.
 */
package unnamed;

import main.GameCanvas;

final class PasswordMenuAction implements Action {

   private final OwnerMenuAction owner;


   PasswordMenuAction(OwnerMenuAction owner) {
      this.owner = owner;
   }

   public final void run() {
      GameCanvas.inputDialog.open("Mật khẩu", new SetRoomPasswordAction(this), 3);
      GameCanvas.activeDialog = GameCanvas.inputDialog;
   }

   static OwnerMenuAction getOwner(PasswordMenuAction action) {
      return action.owner;
   }
}
