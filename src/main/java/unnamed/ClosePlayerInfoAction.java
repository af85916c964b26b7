/*
 * Hides the shared DialogScreen; the player-info action passed in is not kept.
 */
package unnamed;

final class ClosePlayerInfoAction implements Action{
    ClosePlayerInfoAction(final ViewPlayerInfoAction action) {
    }
    public final void run() {
        DialogScreen.getInstance().hide();
    }
}
