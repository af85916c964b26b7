package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class PlayerListAction implements Action {

   private final PlayerScreen owner;


   PlayerListAction(PlayerScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      Vector entries = new Vector();

      for(int i = 0; i < PlayerScreen.getScreen(this.owner).players.length; ++i) {
         int playerId;
         if((playerId = PlayerScreen.getScreen(this.owner).players[i].id) != -1 && playerId != PlayerScreen.getScreen(this.owner).currentPlayerId) {
            entries.addElement(new MenuItem(PlayerScreen.getScreen(this.owner).players[i].name, new SetRowAction(this, playerId)));
         }
      }

      if(entries.size() > 0) {
         GameCanvas.overlayScreen.show(entries, 0);
      } else {
         GameCanvas.showMessage("Không có người chơi");
      }
   }

   static PlayerScreen getOwner(PlayerListAction action) {
      return action.owner;
   }
}
