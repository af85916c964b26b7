/*
 * Shows a wait message, then sends a refresh request through the packet sender singleton; the
 * owner argument isn't stored.
 */
package unnamed;

import main.GameCanvas;

final class RefreshZoneListAction implements Action
{
    RefreshZoneListAction(final ShowUpdateMenuAction owner) {
        super();
    }
    
    @Override
    public final void run() {
        GameCanvas.showMessage("Xin chờ");
        PacketSender.getInstance().sendRefresh();
    }
}
