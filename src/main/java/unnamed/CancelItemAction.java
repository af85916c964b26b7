/*
 * Menu callback that cancels the item selector it was built with.
 */
package unnamed;

final class CancelItemAction implements Action {
   private final ItemSelector itemSelector;

   CancelItemAction(ItemSelector itemSelector) {
      this.itemSelector = itemSelector;
   }

   public final void run() {
      this.itemSelector.cancel();
   }
}
