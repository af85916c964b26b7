/*
 * Opens an overlay menu with a refresh item for the zone list and the friend list screen's message
 * button.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class ShowUpdateMenuAction implements Action
{
    private final FriendListScreen parent;

    ShowUpdateMenuAction(FriendListScreen parent)
    {
        super();
        this.parent = parent;
    }

    public final void run()
    {
        Vector menu;
        (menu = new Vector()).addElement(new MenuItem("Cập nhật", new RefreshZoneListAction(this)));
        // The message button is the screen's own item, reused rather than rebuilt.
        menu.addElement(parent.messageButton);
        GameCanvas.overlayScreen.show(menu, 0);
    }
}
