/*
 * Clears the farm session by calling the static FarmScreen.clearSession.
 */
package unnamed;

final class ClearSessionAction implements Action {
	private final FarmScreen owner;

	ClearSessionAction(FarmScreen screen) {
		this.owner = screen;
	}

	public final void run() {
		FarmScreen.clearSession();
	}
}
