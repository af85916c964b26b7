package unnamed;

final class FinishAction implements Action {
    private final LoginScreen screen;

    FinishAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.buildMenu();
    }
}
