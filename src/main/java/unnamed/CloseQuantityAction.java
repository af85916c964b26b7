/*
 * Refreshes the screen manager it was built with when the quantity prompt closes.
 */
package unnamed;

final class CloseQuantityAction implements Action {
    private final ScreenManager screenManager;

    CloseQuantityAction(ScreenManager screenManager) {
        this.screenManager = screenManager;
    }

    @Override
    public void run() {
        this.screenManager.refresh();
    }
}
