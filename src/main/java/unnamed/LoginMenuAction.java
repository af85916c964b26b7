/*
 * Rebuilds the login screen's menu by calling buildMenu.
 */
package unnamed;

final class LoginMenuAction implements Action {
    private final LoginScreen screen;

    LoginMenuAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.buildMenu();
    }
}
