package unnamed;

final class ReloadAction implements Action {
	
	ReloadAction(LoginScreen bundle) {
	}

	public final void run() {
		GameData.reload();
	}
}
