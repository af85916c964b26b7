/*
 * Action that disposes the given game screen and then closes the canvas's open dialog.
 */
package unnamed;

import main.GameCanvas;

final class ResetRoundAction implements Action {

    private final GameScreen game;

    ResetRoundAction(GameScreen game) {
        this.game = game;
    }

    @Override
    public final void run() {
        game.dispose();
        GameCanvas.closeDialog();
    }
}
