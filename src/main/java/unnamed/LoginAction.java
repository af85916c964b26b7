/*
 * Action that, when run, starts the login on the LoginScreen it was built with.
 */
package unnamed;

final class LoginAction implements Action {

	LoginAction(LoginScreen loginscreen)
    {
        screen = loginscreen;
    }
    
	public final void run() {
		screen.doLogin();
	}
	private final LoginScreen screen;
}
