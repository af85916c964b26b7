package unnamed;

import main.GameCanvas;

final class ExitConfirmAction implements Action {
	private final LoginScreen screen;
	
	ExitConfirmAction(LoginScreen bundle) {
		this.screen = bundle;
	}

	public final void run() {
		GameCanvas.showConfirmDialog("Bạn có muốn thoát không?",
				new ForwardAction(this));
	}
}
