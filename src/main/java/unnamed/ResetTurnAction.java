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

        if (game.accountField.height > game.passwordField.height)
        {
            int tempIndex = game.passwordField.height;
            game.passwordField.height = game.accountField.height;
            game.accountField.height = tempIndex;
        }

        game.layoutFields();
    }
}
