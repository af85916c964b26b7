/*
 * Closes the dialog, asks the platform to open a web page, then exits the login screen and
 * destroys the midlet.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.GameCanvas;
import main.WonderZooMidlet;

final class OpenForumAction implements Action {
   private final ForumConfirmAction confirmAction;

   OpenForumAction(ForumConfirmAction confirmAction) {
      this.confirmAction = confirmAction;
   }

   public final void run() {
      try {
         GameCanvas.closeDialog();
         // If this throws ConnectionNotFoundException, the exit and notifyDestroyed calls are
         // skipped, the stack trace is printed and the app keeps running.
         WonderZooMidlet.instance.platformRequest("http://community.example");
         LoginScreen.exit();
         WonderZooMidlet.instance.notifyDestroyed();
      } catch (ConnectionNotFoundException e) {
         e.printStackTrace();
      }

   }
}
