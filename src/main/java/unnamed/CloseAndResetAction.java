package unnamed;

import main.GameCanvas;

final class CloseAndResetAction implements Action
{
    private final ShowPetMenuAction owner;
    
    CloseAndResetAction(final ShowPetMenuAction owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        GameCanvas.closeDialog();
        ShowPetMenuAction.getOwner(this.owner).showPetPicker(0, 0);
    }
}
