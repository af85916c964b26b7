package unnamed;

/**
 * Switches the farm menu screen on: it focuses it, clears the open flag and calls onShow. The left
 * soft key becomes the farm warehouse command.
 */
final class ShowMenuAction implements Action {
    private final ScreenManager screenManager;

    ShowMenuAction(ScreenManager screenManager) {
        this.screenManager = screenManager;
    }

    @Override
    public void run() {
        this.screenManager.menuScreen.focused = true;
        ScreenManager.setMenuOpen(this.screenManager, false);
        this.screenManager.menuScreen.onShow();
        this.screenManager.softKeyLeft = FarmScreen.getInstance().warehouseCommand;
    }
}
