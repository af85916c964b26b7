package unnamed;

import main.GameCanvas;

final class GameCommand implements Action {

    private final GameScreen game;

    GameCommand(GameScreen game) {
        this.game = game;
    }

    @Override
    public final void run() {
        game.dispose();
        GameCanvas.closeDialog();
    }
}
