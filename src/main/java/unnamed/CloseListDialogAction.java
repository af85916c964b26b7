/*
 * Action that closes a list dialog by calling its reset method.
 */
package unnamed;

final class CloseListDialogAction implements Action {
   private final ListDialog dialog;

   CloseListDialogAction(ListDialog dialog) {
      this.dialog = dialog;
   }

   public final void run() {
      this.dialog.reset();
   }
}
