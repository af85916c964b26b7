/*
 * Action that flips the rememberMe flag on its LoginScreen each time it runs, from true to false
 * and back.
 */
package unnamed;

final class ToggleAction implements Action {
    ToggleAction(LoginScreen loginscreen) {
        screen = loginscreen;
    }

    public final void run() {
        if(screen.rememberMe)
            screen.rememberMe = false;
        else
            screen.rememberMe = true;
    }

    private final LoginScreen screen;
}
