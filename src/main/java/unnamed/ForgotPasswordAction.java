/*
 * Runs LoginScreen.recoverPassword for the login screen it was built with.
 */
package unnamed;

final class ForgotPasswordAction implements Action {
    private final LoginScreen screen;

    ForgotPasswordAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        LoginScreen.recoverPassword(this.screen);
    }
}
