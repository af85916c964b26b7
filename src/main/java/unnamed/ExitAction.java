package unnamed;

final class ExitAction implements Action
{
    private final GameScreen board;

    ExitAction(GameScreen p_board)
    {
        board = p_board;
    }

    public final void run()
    {
        PacketSender.getInstance().sendByteRoute(board.zoneId, board.farmId);
        board.confirmDialog = null;
    }
}
