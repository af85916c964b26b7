/*
 * Action that clears the player's own bets on the given board by calling clearMyBets.
 */
package unnamed;

final class RedoBetsAction implements Action
{
    private final GameScreen board;

    RedoBetsAction(GameScreen p_board)
    {
        board = p_board;
    }

    public final void run()
    {
        board.clearMyBets();
    }
}
