package unnamed;

final class RefreshDataAction implements Action {
	private final FarmScreen owner;

	RefreshDataAction(FarmScreen bundle) {
		this.owner = bundle;
	}

	public final void run() {
		FarmScreen.clearSession();
	}
}
