package unnamed;

import main.GameCanvas;

final class PasswordMenuAction implements Action {

   private final PlayerScreen owner;


   PasswordMenuAction(PlayerScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      GameCanvas.keyMapper.open("Mật khẩu", new SendMessageAction(this), 3);
      GameCanvas.activeDialog = GameCanvas.keyMapper;
   }

   static PlayerScreen getOwner(PasswordMenuAction action) {
      return action.owner;
   }
}
