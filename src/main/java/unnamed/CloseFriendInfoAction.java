/*
 * Action that hides the shared dialog screen; the constructor argument is not kept.
 */
package unnamed;

final class CloseFriendInfoAction implements Action
{

    CloseFriendInfoAction(ViewInfoAction action)
    {
        super();
    }

    public final void run()
    {
        DialogScreen.getInstance().hide();
    }
}
