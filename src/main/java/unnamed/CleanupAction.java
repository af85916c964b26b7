package unnamed;

final class CleanupAction implements Action {
	private final ClosePromptAction prompt;

	CleanupAction(ClosePromptAction bundle) {
		this.prompt = bundle;
	}

	public final void run() {
		FarmScreen.clearSession();
		GameData.getInstance().save();
		System.gc();
	}
}
