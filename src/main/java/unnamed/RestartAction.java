package unnamed;

final class RestartAction implements Action {
    private final LoginScreen screen;

    RestartAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.doLogin();
    }
}
