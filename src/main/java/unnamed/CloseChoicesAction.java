/*
 * Clears the shared ItemSelector when the choice list is dismissed.
 */
package unnamed;

final class CloseChoicesAction implements Action {
    CloseChoicesAction(ShowChoicesAction showChoicesAction) {
    }

    @Override
    public void run() {
        ItemSelector.getInstance().clear();
    }
}
