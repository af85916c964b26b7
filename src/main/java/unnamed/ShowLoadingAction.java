package unnamed;

import main.GameCanvas;

final class ShowLoadingAction implements Action
{
    ShowLoadingAction(final ShowUpdateMenuAction owner) {
        super();
    }
    
    @Override
    public final void run() {
        GameCanvas.showMessage("Xin chờ");
        PacketSender.getInstance().sendRefresh();
    }
}
