package unnamed;

final class NoOpAction implements Action {

	NoOpAction(FarmScreen bundle) {
	}

	public final void run() {
	}
}
