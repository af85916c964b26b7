/*
 * Menu callback that clears the shared item selector's selection.
 */
package unnamed;

final class ClearItemAction implements Action {

   ClearItemAction(FarmScreen gameContext) {
   }

   public final void run() {
      ItemSelector.getInstance().clearSelection();
   }
}
