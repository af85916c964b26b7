package unnamed;

final class ForwardAction implements Action {

	ForwardAction(ExitConfirmAction owner) {
	}

	public final void run() {
		LoginScreen.exit();
	}
}
