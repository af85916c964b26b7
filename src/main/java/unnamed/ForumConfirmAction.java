package unnamed;

import main.GameCanvas;

final class ForumConfirmAction implements Action {
	private final LoginScreen screen;
	
	ForumConfirmAction(LoginScreen bundle) {
		this.screen = bundle;
	}

	public final void run() {
		GameCanvas.showConfirmDialog("Bạn có muốn chuyển đến diễn đàn không?", new OpenForumAction(this));
	}
}
