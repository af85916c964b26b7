/*
 * Places or picks up the player's units on a grid addressed as row*3+col, keeping the total placed
 * at no more than 3. When no placement is pending, a run picks up the selected cell's units.
 * Unless it is the current player's turn, it also marks a placement pending. The next run then
 * stores those units in the selected cell if the total allows.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class UnitPlaceAction implements Action
{
    private final GameScreen board;

    UnitPlaceAction(GameScreen p_board)
    {
        board = p_board;
    }

    public final void run()
    {
        // Three cells per row, so row 1, column 2 gives index 5.
        int cellIndex = board.selectedRow * 3 + board.selectedCol;

        if (board.pendingPlacement)
        {
            // For example, 2 units already placed plus a unit of size 2 gives 4, so the dialog is
            // shown instead.
            if (board.unitsPlaced + board.selectedUnitSize <= 3)
            {
                board.pendingPlacement = false;
                board.unitsPlaced = (byte)(board.unitsPlaced + board.selectedUnitSize);
                board.placements[board.mySeat][cellIndex] = board.selectedUnitSize;
                board.rightKey = board.redoKey;
            }
            else
            {
                GameCanvas.showOkDialog(
                    "Bạn chỉ được đặt tối đa 3 đơn vị",
                    new ResumeAction(this));
            }
        }
        else if (board.placements[board.mySeat][cellIndex] == 0
                 && board.unitsPlaced == 3)
        {
            GameCanvas.showMessage("Bạn chỉ được đặt tối đa 3 đơn vị");
        }
        else
        {
            board.selectedUnitSize = board.placements[board.mySeat][cellIndex];

            if (board.selectedUnitSize == 0)
            {
                board.selectedUnitSize = 1;
            }

            // Units on the picked cell leave the total until they are committed again.
            board.unitsPlaced -= board.placements[board.mySeat][cellIndex];

            if (WonderZooMidlet.m_myPlayerInfo.playerId != board.currentPlayerId)
            {
                board.pendingPlacement = true;
            }

            board.rightKey = null;
        }
    }

    static GameScreen getBoard(UnitPlaceAction action)
    {
        return action.board;
    }
}
