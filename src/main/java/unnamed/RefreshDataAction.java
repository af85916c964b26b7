package unnamed;

final class RefreshDataAction implements Action {
	private final HomeScreen owner;

	RefreshDataAction(HomeScreen bundle) {
		this.owner = bundle;
	}

	public final void run() {
		HomeScreen.clearSession();
	}
}
