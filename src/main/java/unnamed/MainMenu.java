/*
 * Builds the farm screen's main menu as a list of MenuItems and shows it in the overlay with index
 * 0 selected. Each entry wraps an action constructed with this menu, and getOwner lets those
 * actions reach the FarmScreen.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class MainMenu implements Action {
   private final FarmScreen owner;

   MainMenu(FarmScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      Vector items = new Vector();
      items.addElement(new MenuItem("Nạp Tiền", new ReloadAction2(this)));
      // The message entry is the FarmScreen's own button object, which is reused here instead of
      // being built.
      items.addElement(this.owner.messageButton);
      items.addElement(new MenuItem("Nhật ký", new DiaryAction(this)));
      items.addElement(new MenuItem("Cá Nhân", new ProfileAction(this)));
      items.addElement(new MenuItem("Đổi Dina sang Gold", new ExchangeGoldAction(this)));
      items.addElement(new MenuItem("Đổi mật khẩu", new PasswordChangeAction(this)));
      items.addElement(new MenuItem("Bảng Xếp Hạng", new RankingsAction(this)));
      items.addElement(new MenuItem("Diễn đàn", new ForumAction(this)));
      items.addElement(new MenuItem("Thoát", new ClosePromptAction(this)));
      GameCanvas.overlayScreen.show(items, 0);
   }

   static FarmScreen getOwner(MainMenu menu) {
      return menu.owner;
   }
}
