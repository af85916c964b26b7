package unnamed;

final class ResetTurnAction implements Action
{
    private final LoginScreen game;

    ResetTurnAction(LoginScreen p_game)
    {
        game = p_game;
    }

    public final void run()
    {
        game.registerMode = true;
        game.recoverMode = false;
        game.repeatField.focused = false;
        game.passwordField.focused = false;
        game.accountField.focused = true;
        game.softKeyRight = game.accountField.action;

        if (game.accountField.tabIndex > game.passwordField.tabIndex)
        {
            int tempIndex = game.passwordField.tabIndex;
            game.passwordField.tabIndex = game.accountField.tabIndex;
            game.accountField.tabIndex = tempIndex;
        }

        game.layoutFields();
    }
}
