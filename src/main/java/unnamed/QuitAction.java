package unnamed;

final class QuitAction implements Action {

	QuitAction(ExitConfirmAction owner) {
	}

	/**
	 * Confirmed exit; the confirm action passed in is not kept.
	 */
	public final void run() {
		LoginScreen.exit();
	}
}
