/*
 * Closes the dialog, asks the platform to open FarmScreen.pendingUrl and then ends the MIDlet; if
 * the platform cannot handle the URL, the error is printed and the MIDlet keeps running.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.GameCanvas;
import main.WonderZooMidlet;

final class OpenLinkAction implements Action {
   OpenLinkAction(FarmScreen screen) {
   }

   public final void run() {
      try {
         GameCanvas.closeDialog();
         WonderZooMidlet.instance.platformRequest(FarmScreen.pendingUrl);
         WonderZooMidlet.instance.notifyDestroyed();
      } catch (ConnectionNotFoundException e) {
         e.printStackTrace();
      }
   }
}
