package unnamed;

final class RefreshAction6 implements Action {
   private final ListDialog dialog;

   RefreshAction6(ListDialog dialog) {
      this.dialog = dialog;
   }

   public final void run() {
      this.dialog.reset();
   }
}
