/*
 * Action that sends the board's zone and farm ids via sendByteRoute and then clears the board's
 * openKey.
 */
package unnamed;

final class OpenBowlAction implements Action
{
    private final GameScreen board;

    OpenBowlAction(GameScreen p_board)
    {
        board = p_board;
    }

    public final void run()
    {
        PacketSender.getInstance().sendByteRoute(board.zoneId, board.farmId);
        board.openKey = null;
    }
}
