package unnamed;

final class RefreshAction2 implements Action {
    private final ScreenManager screenManager;

    RefreshAction2(ScreenManager screenManager) {
        this.screenManager = screenManager;
    }

    @Override
    public void run() {
        this.screenManager.refresh();
    }
}
