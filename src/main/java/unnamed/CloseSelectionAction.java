/*
 * Resets the shared ItemSelector instance when run; the constructor keeps nothing.
 */
package unnamed;

final class CloseSelectionAction implements Action {

   CloseSelectionAction(FarmScreen gameContext) {
   }

   public final void run() {
      ItemSelector.getInstance().reset();
   }
}
