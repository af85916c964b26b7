/*
 * Starts registration on the login screen through doRegister.
 */
package unnamed;

final class RegisterAction implements Action {
    private final LoginScreen screen;

    RegisterAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.doRegister();
    }
}
