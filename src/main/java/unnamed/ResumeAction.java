/*
 * Sets the board's selected unit size to three minus the units placed, so 1 placed gives 2, then
 * closes the dialog.
 */
package unnamed;

import main.GameCanvas;

final class ResumeAction implements Action
{
    private final UnitPlaceAction owner;

    ResumeAction(UnitPlaceAction owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        GameScreen board = UnitPlaceAction.getBoard(owner);
        board.selectedUnitSize = (byte)(3 - board.unitsPlaced);
        GameCanvas.closeDialog();
    }
}
