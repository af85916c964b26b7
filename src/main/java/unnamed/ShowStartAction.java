package unnamed;

final class ShowStartAction implements Action {
    private final LoginScreen screen;

    ShowStartAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        LoginScreen.recoverPassword(this.screen);
    }
}
