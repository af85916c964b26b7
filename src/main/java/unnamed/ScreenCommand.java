package unnamed;

final class ScreenCommand implements Action {

    private final PlayerInfoScreen screen;

    ScreenCommand(PlayerInfoScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.release();
    }
}
