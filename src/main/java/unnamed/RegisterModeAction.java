package unnamed;

final class RegisterModeAction implements Action
{
    private final LoginScreen screen;

    RegisterModeAction(LoginScreen loginScreen)
    {
        screen = loginScreen;
    }

    /**
     * Register mode clears recover mode and focuses account; swapping puts the lower tab index on
     * the account field.
     */
    public final void run()
    {
        screen.registerMode = true;
        screen.recoverMode = false;
        screen.repeatField.focused = false;
        screen.passwordField.focused = false;
        screen.accountField.focused = true;
        screen.softKeyRight = screen.accountField.action;

        if (screen.accountField.tabIndex > screen.passwordField.tabIndex)
        {
            int tempIndex = screen.passwordField.tabIndex;
            screen.passwordField.tabIndex = screen.accountField.tabIndex;
            screen.accountField.tabIndex = tempIndex;
        }

        screen.layoutFields();
    }
}
