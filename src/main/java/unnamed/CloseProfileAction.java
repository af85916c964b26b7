/*
 * Action that releases the PlayerInfoScreen it was built with each time it runs.
 */
package unnamed;

final class CloseProfileAction implements Action {

    private final PlayerInfoScreen screen;

    CloseProfileAction(PlayerInfoScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.release();
    }
}
