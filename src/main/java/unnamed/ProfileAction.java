/*
 * Opens the profile screen, creating the shared PlayerInfoScreen on first use, and binds it to the
 * local player's info.
 */
package unnamed;

import main.WonderZooMidlet;

final class ProfileAction implements Action {
   ProfileAction(MainMenu menu) {
   }

   public final void run() {
      if (PlayerInfoScreen.instance == null) {
         PlayerInfoScreen.instance = new PlayerInfoScreen();
      }

      PlayerInfoScreen.instance.bindPlayer(WonderZooMidlet.m_myPlayerInfo);
   }
}
