/*
 * Fills slot 3 of the friend search form, the gender field, with the male label.
 */
package unnamed;

final class SetMaleAction implements Action {
   private final SelectGenderAction menu;

   SetMaleAction(SelectGenderAction menu) {
      this.menu = menu;
   }

   public final void run() {
      FriendSearchScreen.getSlots(SelectGenderAction.getFields(this.menu))[3].setText("Nam");
   }
}
