package unnamed;

/**
 * An action whose run does nothing when triggered.
 */
final class NoOpAction implements Action {

	NoOpAction(FarmScreen screen) {
	}

	public final void run() {
	}
}
