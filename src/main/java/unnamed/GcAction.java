package unnamed;

final class GcAction implements Action
{
    private final PasswordScreen owner;

    GcAction(PasswordScreen owner)
    {
        super();
        this.owner = owner;
    }

    public final void run()
    {
        owner.onExit();
        System.gc();
    }
}
