/*
 * Action that, when run, shows a confirmation dialog and passes it a PickAvatarAction built from
 * this prompt.
 */
package unnamed;

import main.GameCanvas;

final class AvatarPromptAction implements Action {

    private final PlayerInfoScreen screen;

    AvatarPromptAction(PlayerInfoScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        GameCanvas.showConfirmDialog("Bạn sẽ vào kho avatar và chọn avatar để thay?", new PickAvatarAction(this));
    }

    /**
     * Static accessor for the screen this prompt was created with.
     */
    static PlayerInfoScreen getScreen(AvatarPromptAction action) {
        return action.screen;
    }
}
