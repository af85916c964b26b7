/*
 * Clears the farm session and discards the shared game data, then asks the VM to collect garbage.
 */
package unnamed;

final class CleanupAction implements Action {
	private final ClosePromptAction prompt;

	CleanupAction(ClosePromptAction prompt) {
		this.prompt = prompt;
	}

	public final void run() {
		FarmScreen.clearSession();
		GameData.getInstance().discard();
		System.gc();
	}
}
