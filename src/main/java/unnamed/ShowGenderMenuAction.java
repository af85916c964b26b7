/*
 * Opens an overlay menu with male and female choices. Each choice's action is built with this
 * action, which exposes its password screen through getOwner.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class ShowGenderMenuAction implements Action
{
    private final PasswordScreen owner;

    ShowGenderMenuAction(PasswordScreen owner)
    {
        super();
        this.owner = owner;
    }

    public final void run()
    {
        Vector menu = new Vector();
        menu.addElement(new MenuItem("Nam", new SelectMaleAction(this)));
        menu.addElement(new MenuItem("Nữ", new SelectFemaleAction(this)));
        GameCanvas.overlayScreen.show(menu, 1);
    }

    static PasswordScreen getOwner(ShowGenderMenuAction action)
    {
        return action.owner;
    }
}
