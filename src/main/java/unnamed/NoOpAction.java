package unnamed;

final class NoOpAction implements Action {

	NoOpAction(HomeScreen bundle) {
	}

	public final void run() {
	}
}
