/*
 * Hides the dialog screen singleton when run, with the same effect as the details-closing action.
 */
package unnamed;

final class HideDialogAction implements Action
{
    HideDialogAction(final FarmScreen owner) {
        super();
    }
    
    @Override
    public final void run() {
        DialogScreen.getInstance().hide();
    }
}
