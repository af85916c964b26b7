/*
 * Closes the dialog, asks the platform to open the portal address, then exits the login screen and
 * destroys the MIDlet; if the request is refused, the exception skips both exit steps and only its
 * trace is printed.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.GameCanvas;
import main.WonderZooMidlet;

final class OpenWebsiteAction implements Action {
    private final UpgradeConfirmAction owner;

    OpenWebsiteAction(UpgradeConfirmAction owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            GameCanvas.closeDialog();
            WonderZooMidlet.instance.platformRequest("http://portal.example");
            LoginScreen.exit();
            WonderZooMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
