/*
 * Fills slot 3 of the friend search form, the gender field, with the female label.
 */
package unnamed;

final class SetFemaleAction implements Action {
   private final SelectGenderAction menu;

   SetFemaleAction(SelectGenderAction menu) {
      this.menu = menu;
   }

   public final void run() {
      FriendSearchScreen.getSlots(SelectGenderAction.getFields(this.menu))[3].setText("Nữ");
   }
}
