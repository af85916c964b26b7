/*
 * Hides the exchange screen through its onHide hook, then requests garbage collection.
 */
package unnamed;

final class CloseExchangeAction implements Action {
	private final ExchangeScreen screen;

	CloseExchangeAction(ExchangeScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.onHide();
		System.gc();
	}
}
