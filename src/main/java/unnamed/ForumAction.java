/*
 * Forum menu entry: asks for confirmation, then runs RequestForumAction; getOwner lets that action
 * reach the owning MainMenu.
 */
package unnamed;

import main.GameCanvas;

final class ForumAction implements Action {
   private final MainMenu owner;

   ForumAction(MainMenu owner) {
      this.owner = owner;
   }

   public final void run() {
      GameCanvas.showConfirmDialog("Bạn có muốn chuyển đến diễn đàn không?", new RequestForumAction(this));
   }

   static MainMenu getOwner(ForumAction action) {
      return action.owner;
   }
}
