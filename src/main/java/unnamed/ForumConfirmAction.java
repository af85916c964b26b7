/*
 * Asks whether to go to the forum; accepting runs an OpenForumAction built from this action.
 */
package unnamed;

import main.GameCanvas;

final class ForumConfirmAction implements Action {
	private final LoginScreen screen;
	
	ForumConfirmAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		GameCanvas.showConfirmDialog("Bạn có muốn chuyển đến diễn đàn không?", new OpenForumAction(this));
	}
}
