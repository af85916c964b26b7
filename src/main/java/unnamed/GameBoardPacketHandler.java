/*
 * Decodes mini-game board packets and passes their fields to the GameBoardScreen singleton.
 * install makes one shared instance the message handler's fallback, and handlePacket then
 * dispatches on the packet type. Types 7, 14, 18, 19, 20 and 21 are read here, and any other type
 * goes to the MiniGamePacketHandler superclass. Each handled case skips two leading bytes and then
 * reads its fields in a fixed order, so that order must match the sender's layout. Any exception
 * while reading or applying a packet is printed and swallowed, so one bad packet does not stop
 * later ones.
 */
package unnamed;

public final class GameBoardPacketHandler extends MiniGamePacketHandler
{
    /**
     * Created lazily by install and reused on later calls, so repeated installs register the same
     * object.
     */
    private static GameBoardPacketHandler instance = null;

    public static void install()
    {
        GameMessageHandler handler = GameMessageHandler.getInstance();

        if (instance == null)
        {
            instance = new GameBoardPacketHandler();
        }

        // Assigned on every call, so calling install again re-registers this handler even if the
        // fallback was replaced in between.
        handler.fallbackHandler = instance;
    }

    public final void handlePacket(Packet p_packet)
    {
        try
        {
            switch (p_packet.type)
            {
                case 7:
                    // Hiding phase: board size and seconds
                    p_packet.getDataIn().readByte();
                    // Second of the two skipped header bytes; the payload starts after it.
                    p_packet.getDataIn().readByte();
                    // Size and seconds are each read as a single byte and widened to short.
                    short size = p_packet.getDataIn().readByte();
                    short seconds = p_packet.getDataIn().readByte();
                    GameBoardScreen.getInstance().startHiding(size, seconds);
                    break;

                case 14:
                    // Turn change
                    p_packet.getDataIn().readByte();
                    p_packet.getDataIn().readByte();
                    int playerId = p_packet.getDataIn().readInt();
                    GameBoardScreen.getInstance().setTurnPlayer(playerId);
                    break;

                case 18:
                    // Occupied cells of the own board
                    p_packet.getDataIn().readByte();
                    p_packet.getDataIn().readByte();
                    // Both arrays hold exactly boardSize entries, so the packet must carry
                    // boardSize x bytes followed by boardSize y bytes, read in that order by the
                    // two loops below.
                    byte[] xs = new byte[GameBoardScreen.getInstance().boardSize];
                    byte[] ys = new byte[GameBoardScreen.getInstance().boardSize];

                    for (int i = 0; i < GameBoardScreen.getInstance().boardSize; i++)
                    {
                        xs[i] = p_packet.getDataIn().readByte();
                    }

                    for (int i = 0; i < GameBoardScreen.getInstance().boardSize; i++)
                    {
                        ys[i] = p_packet.getDataIn().readByte();
                    }

                    // Clear board
                    for (int i = 0; i < GameBoardScreen.getInstance().boardSize; i++)
                    {
                        for (int j = 0; j < GameBoardScreen.getInstance().boardSize; j++)
                        {
                            // Every cell is reset first, so cells not named in this packet end up
                            // 0.
                            GameBoardScreen.getInstance().ownBoard[i][j] = 0;
                        }
                    }

                    // Mark the received cells
                    for (int i = 0; i < GameBoardScreen.getInstance().boardSize; i++)
                    {
                        int y = ys[i];
                        int x = xs[i];

                        // The board is indexed [y][x], and pairs outside ownBoard are skipped
                        // instead of throwing. For example, with a 5-wide board the pair x=7, y=2
                        // is ignored.
                        if (y >= 0 && y < GameBoardScreen.getInstance().ownBoard.length
                            && x >= 0 && x < GameBoardScreen.getInstance().ownBoard[y].length)
                        {
                            GameBoardScreen.getInstance().ownBoard[y][x] = 1;
                        }
                    }
                    break;

                case 19:
                    // Set cell state
                    p_packet.getDataIn().readByte();
                    p_packet.getDataIn().readByte();
                    // The cell value is one byte and the index is a 4-byte int, in that order.
                    short cellValue = (short)(p_packet.getDataIn().readByte());
                    int cellIndex = p_packet.getDataIn().readInt();
                    GameBoardScreen.getInstance().setCellState(cellIndex, cellValue);
                    break;

                case 20:
                    // Shot result
                    p_packet.getDataIn().readByte();
                    p_packet.getDataIn().readByte();
                    int targetPlayer = p_packet.getDataIn().readInt();
                    byte targetCell = p_packet.getDataIn().readByte();
                    byte direction = p_packet.getDataIn().readByte();
                    byte cellAttr = p_packet.getDataIn().readByte();
                    int sourcePlayer = p_packet.getDataIn().readInt();
                    // Order on the wire is the target player int, then the target cell, direction
                    // and attribute bytes, then the source player int.
                    GameBoardScreen.getInstance().applyShot(targetPlayer, targetCell, direction, cellAttr, sourcePlayer);
                    break;

                case 21:
                    // Game result
                    p_packet.getDataIn().readByte();
                    p_packet.getDataIn().readByte();
                    int loserId = p_packet.getDataIn().readInt();
                    GameBoardScreen.getInstance().onShowResult(loserId);
                    break;

                default:
                    // Types not handled above fall through to the generic mini-game handling.
                    super.handlePacket(p_packet);
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
