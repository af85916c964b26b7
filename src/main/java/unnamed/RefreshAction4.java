package unnamed;

final class RefreshAction4 implements Action
{

    RefreshAction4(ViewInfoAction action)
    {
        super();
    }

    public final void run()
    {
        DialogScreen.getInstance().hide();
    }
}
