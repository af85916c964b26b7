/*
 * Runs GameData.clearSavedLogin; the login screen passed in is not kept.
 */
package unnamed;

final class ClearDataAction implements Action {
	
	ClearDataAction(LoginScreen screen) {
	}

	public final void run() {
		GameData.clearSavedLogin();
	}
}
