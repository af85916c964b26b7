/*
 * Hides the dialog screen singleton when run; the owner argument isn't stored.
 */
package unnamed;

final class CloseDetailsAction implements Action
{
    CloseDetailsAction(final ShowDetailsAction owner) {
        super();
    }
    
    @Override
    public final void run() {
        DialogScreen.getInstance().hide();
    }
}
