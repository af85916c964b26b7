/*
 * Returns the login screen to plain login mode: it clears the register and recover flags, focuses
 * the account field, and swaps the field heights if needed so the account field is not the taller
 * one, then lays the fields out again.
 */
package unnamed;

final class LoginModeAction implements Action {
    private final LoginScreen screen;

    LoginModeAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.registerMode = false;
        this.screen.recoverMode = false;
        this.screen.repeatField.focused = false;
        this.screen.passwordField.focused = false;
        this.screen.accountField.focused = true;
        this.screen.softKeyRight = this.screen.accountField.menuItem;
        if (this.screen.accountField.height > this.screen.passwordField.height) {
            int oldHeight = this.screen.passwordField.height;
            this.screen.passwordField.height = this.screen.accountField.height;
            this.screen.accountField.height = oldHeight;
        }
        this.screen.layoutFields();
    }
}
