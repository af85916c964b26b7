package unnamed;

final class RefreshAction implements Action
{
    private final GameScreen board;

    RefreshAction(GameScreen p_board)
    {
        board = p_board;
    }

    public final void run()
    {
        board.refreshView();
    }
}
