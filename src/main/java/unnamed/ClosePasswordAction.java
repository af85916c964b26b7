/*
 * Closes its password screen through onExit, then asks the JVM to run garbage collection.
 */
package unnamed;

final class ClosePasswordAction implements Action
{
    private final PasswordScreen owner;

    ClosePasswordAction(PasswordScreen owner)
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
