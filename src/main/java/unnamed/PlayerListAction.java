/*
 * Lists every player on the owner's screen except empty slots (id -1) and the current player, each
 * as a menu entry with a KickPlayerAction for that id. The entries open in the overlay menu, or a
 * no-players message appears when none qualify.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class PlayerListAction implements Action {

   private final OwnerMenuAction owner;


   PlayerListAction(OwnerMenuAction owner) {
      this.owner = owner;
   }

   public final void run() {
      Vector entries = new Vector();

      for(int i = 0; i < OwnerMenuAction.getScreen(this.owner).players.length; ++i) {
         int playerId;
         if((playerId = OwnerMenuAction.getScreen(this.owner).players[i].id) != -1 && playerId != OwnerMenuAction.getScreen(this.owner).currentPlayerId) {
            entries.addElement(new MenuItem(OwnerMenuAction.getScreen(this.owner).players[i].name, new KickPlayerAction(this, playerId)));
         }
      }

      if(entries.size() > 0) {
         GameCanvas.overlayScreen.show(entries, 0);
      } else {
         GameCanvas.showMessage("Không có người chơi");
      }
   }

   static OwnerMenuAction getOwner(PlayerListAction action) {
      return action.owner;
   }
}
