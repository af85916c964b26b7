/*
 * Runs the login screen. The constructor prebuilds a scenery background image, places two
 * wandering pet cards, sizes the account, password and repeat-password fields and restores saved
 * values into them, and creates the soft-key buttons. Each frame, onUpdate eases the fields in
 * from the left, animates the title icons and picks the middle soft key. update moves focus across
 * three rows on taps or keys, and paint draws the scene, fields and labels. The registerMode and
 * recoverMode flags decide which fields show and which submit path runs. doLogin and doRegister
 * validate input, connect the socket and send the credentials.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.WonderZooMidlet;

public final class LoginScreen extends BaseScreen {

   private static boolean initialized = false;
   public ListEntry accountField;
   public ListEntry passwordField;
   public ListEntry repeatField;
   /**
    * Focused row: 0 is the account field and 1 the password field. Row 2 is the repeat-password
    * field in register mode and the remember-me checkbox row otherwise.
    */
   private int selectedTab;
   /**
    * Target x that all three fields ease toward in onUpdate; layoutFields parks them at its
    * negation.
    */
   private int centerX;
   /**
    * Y reference for the title icons and the framed box; gameHeight eases toward it.
    */
   private int baseY;
   boolean rememberMe = false;
   boolean registerMode = false;
   boolean recoverMode = false;
   private MenuItem loginButton;
   private MenuItem rememberButton;
   private MenuItem registerButton;
   private MenuItem forgotButton;
   private Image background;
   /**
    * Bounce state for the icon drawn at gameHeight. The offset starts 40 pixels up, and velocity
    * grows by 2 per frame in the current direction. Once velocity goes negative the bounce stops
    * for good.
    */
   private int bounceVelocity = 0;
   private int bounceOffset = -40;
   private int bounceDir = 1;
   /**
    * Rises by 3 per frame from -10 (set by resetPosition) up to 17, lifting the title icon drawn
    * at baseY minus this value.
    */
   private int titleOffset = 0;
   private PetCard firstPet;
   private PetCard secondPet;


   /**
    * Restarts the title animation and parks the fields off-screen before the base class runs, so
    * every showing replays the slide-in.
    */
   public final void onShow() {
      this.resetPosition();
      this.layoutFields();
      super.onShow();
   }

   public static void exit() {
      WonderZooMidlet.instance.notifyDestroyed();
   }

   public final void reset() {
      this.onShow();
   }

   public final void showNotice(String title, String detail) {
      GameCanvas.showMessage(title + "\n" + detail);
   }

   /**
    * Builds the background image once, so paint only has to blit it. The image is the hint height
    * plus 72 pixels tall, and the map is painted just below the tiled hint strip.
    */
   public LoginScreen() {
      // Map 0 must be loaded before paintMap and currentMap are used below.
      MapRenderer.instance.loadMap(0);
      int backgroundHeight = Assets.instance.hintImage.getHeight() + 72;
      this.background = Image.createImage(GameCanvas.screenWidth, backgroundHeight);
      Graphics g;
      (g = this.background.getGraphics()).setColor(9167615);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      int hintWidth = Assets.instance.hintImage.getWidth();

      // Tiles the hint image across the full width at y 20; anchor 20 is TOP|LEFT.
      for(int px = 0; px < GameCanvas.screenWidth; px += hintWidth) {
         g.drawImage(Assets.instance.hintImage, px, 20, 20);
      }

      MapRenderer.instance.paintMap(g, 0, Assets.instance.hintImage.getHeight());
      int mapWidth;
      // The map is 24 pixels per column; when it is narrower than the screen, extra columns are
      // painted to its right. Example: a 240-wide screen and an 8-column map give 192 pixels and
      // (48 / 24) + 1 = 3 more columns, reaching 264, so integer division leaves no gap.
      if((mapWidth = MapRenderer.instance.currentMap.width * 24) < GameCanvas.screenWidth) {
         int extraTiles = (GameCanvas.screenWidth - mapWidth) / 24 + 1;
         MapRenderer.instance.paintRegion(g, mapWidth, Assets.instance.hintImage.getHeight(), extraTiles, MapRenderer.instance.currentMap.height);
      }

      g.drawImage(Assets.instance.badgeImage, GameCanvas.halfWidth + 50, Assets.instance.hintImage.getHeight() - 38, 20);
      g.drawImage(Assets.instance.badgeImage, GameCanvas.halfWidth - 80, Assets.instance.hintImage.getHeight() - 35, 20);
      int leftEnd = GameCanvas.screenWidth / 3;
      int barWidth = Assets.instance.barImage.getWidth();

      // The bar strip runs from the left edge to a third of the width. The next loop mirrors it
      // from the right edge with anchor 24 (TOP|RIGHT), so each tile ends at px.
      for(int px = 0; px < leftEnd; px += barWidth) {
         g.drawImage(Assets.instance.barImage, px, Assets.instance.hintImage.getHeight() - 10, 20);
      }

      int rightEnd = GameCanvas.twoThirdsWidth;

      for(int px = GameCanvas.screenWidth; px > rightEnd; px -= barWidth) {
         g.drawImage(Assets.instance.barImage, px, Assets.instance.hintImage.getHeight() - 10, 24);
      }

      // baseY sits 100 pixels above mid-screen; resetPosition then starts gameHeight at -50 so it
      // eases down toward baseY.
      this.baseY = GameCanvas.halfHeight - 100;
      this.resetPosition();
      this.firstPet = new PetCard(6);
      this.secondPet = new PetCard(6);
      this.firstPet.minX = 0;
      this.secondPet.minX = 0;
      // Both pets roam a band whose top lies half the hint height, plus the footer and 16 pixels,
      // above the screen bottom.
      this.secondPet.minY = this.firstPet.minY = GameCanvas.screenHeight - Assets.instance.hintImage.getHeight() / 2 - GameCanvas.footerHeight - 16;
      this.secondPet.rangeX = this.firstPet.rangeX = GameCanvas.screenWidth - 23;
      // Substituting minY makes rangeY exactly half the hint image height, so the band ends 16
      // pixels above the footer. rangeX keeps the pets 23 pixels short of the right edge.
      this.secondPet.rangeY = this.firstPet.rangeY = GameCanvas.screenHeight - GameCanvas.footerHeight - this.secondPet.minY - 16;
      this.firstPet.setPosition(new Point(50, 50));
      this.secondPet.setPosition(new Point(100, 100));
      int fieldWidth;
      // Field width is the screen width less 30, clamped to 70..99. For a 240-wide screen this
      // gives 99, and centerX = (141 >> 1) + 30 = 100.
      if((fieldWidth = GameCanvas.screenWidth - 30) < 70) {
         fieldWidth = 70;
      }

      if(fieldWidth > 99) {
         fieldWidth = 99;
      }

      System.out.println((new StringBuffer("game canvas w ")).append(GameCanvas.screenWidth).append(" h ").append(GameCanvas.screenHeight).toString());
      this.centerX = (GameCanvas.screenWidth - fieldWidth >> 1) + 30;
      // Screens 180 wide or less use a fixed width of 80 and a smaller margin; for 176 wide,
      // centerX = (96 >> 1) + 5 = 53.
      if(GameCanvas.screenWidth <= 180) {
         fieldWidth = 80;
         this.centerX = (GameCanvas.screenWidth - 80 >> 1) + 5;
      }

      this.accountField = new ListEntry();
      // The three rows sit at mid-height minus lineHeight minus 40, minus 35 and minus 5. paint
      // also places the remember checkbox by the third row's y.
      this.accountField.y = GameCanvas.halfHeight - this.lineHeight - 40;
      this.accountField.width = fieldWidth - 15;
      this.accountField.height = this.lineHeight + 2;
      // The account field starts focused, matching selectedTab 0 and softKeyRight being set to its
      // key action below.
      this.accountField.focused = true;
      this.accountField.setMode(3);
      ListEntry.midlet = WonderZooMidlet.instance;
      ListEntry.gameCanvas = GameCanvas.instance;
      this.passwordField = new ListEntry();
      this.passwordField.y = GameCanvas.halfHeight - 35;
      this.passwordField.width = fieldWidth - 15;
      this.passwordField.height = this.lineHeight + 2;
      this.passwordField.focused = false;
      this.passwordField.setMode(2);
      this.repeatField = new ListEntry();
      this.repeatField.y = GameCanvas.halfHeight - 5;
      this.repeatField.width = fieldWidth - 15;
      this.repeatField.height = this.lineHeight + 2;
      this.repeatField.focused = false;
      this.repeatField.setMode(2);
      // A stored byte of 0 means remember, which matches what doLogin writes. The saved account
      // and password are loaded in either case, and doLogin stores empty strings when not
      // remembering.
      if(RecordUtil.readByte("oncheck") == 0) {
         this.rememberMe = true;
      } else {
         this.rememberMe = false;
      }

      this.accountField.setText(RecordUtil.readString("onac"));
      this.passwordField.setText(RecordUtil.readString("onpass"));
      // Parks the fields left of the screen so onUpdate slides them in.
      this.layoutFields();
      this.selectedTab = 0;
      this.loginButton = new MenuItem("Đăng nhập", new LoginAction(this));
      this.rememberButton = new MenuItem("Nhớ", new ToggleAction(this));
      // The soft keys are inherited. onUpdate replaces softKeyMiddle every frame according to the
      // mode, and update sets softKeyRight to the focused field's key action.
      softKeyLeft = new MenuItem("Menu", new LoginMenuAction(this));
      this.registerButton = new MenuItem("Đăng ký", new RegisterAction(this));
      this.forgotButton = new MenuItem("Quên mật khẩu", new ForgotPasswordAction(this));
      softKeyMiddle = this.loginButton;
      softKeyRight = this.accountField.keyAction;
   }

   /**
    * Only the focused field receives the key, and the repeat field only in register mode; the base
    * class still handles the key afterwards.
    */
   public final void onKeyPressed(int key) {
      if(this.accountField.focused) {
         this.accountField.handleKey(key);
      } else if(this.passwordField.focused) {
         this.passwordField.handleKey(key);
      } else if(this.registerMode && this.repeatField.focused) {
         this.repeatField.handleKey(key);
      }

      super.onKeyPressed(key);
   }

   /**
    * Checks run in this order: all three fields filled, every account character passing
    * ListEntry.isAllowedChar, account and password each at most 15 characters, then password equal
    * to the repeat. The first failed check shows its message and returns. Only after all pass does
    * it connect and send the provider id byte with the account and password.
    */
   protected final void doRegister() {
      if(!this.accountField.getText().equals("") && !this.passwordField.getText().equals("") && !this.repeatField.getText().equals("")) {
         char[] chars;
         int count = (chars = this.accountField.getText().toCharArray()).length;

         for(int i = 0; i < count; ++i) {
            if(!ListEntry.isAllowedChar(chars[i])) {
               GameCanvas.showMessage("Tài khoản không được có ký tự đặt biệt");
               return;
            }
         }

         if(this.accountField.getText().length() <= 15 && this.passwordField.getText().length() <= 15) {
            if(!this.passwordField.getText().equals(this.repeatField.getText())) {
               GameCanvas.showMessage("Mật khẩu không chính xác");
               return;
            }

            SocketClient.getInstance().connect(WonderZooMidlet.IP, WonderZooMidlet.PORT);
            PacketSender.getInstance().sendByteAndStrings(WonderZooMidlet.PROVIDER_ID, this.accountField.getText(), this.passwordField.getText());
            return;
         }

         GameCanvas.showMessage("Tên hoặc mật khẩu không được vượt quá 15 kí tự");
         return;
      }

      GameCanvas.showMessage("Vui lòng nhập đầy đủ thông tin");
   }

   /**
    * Opens the overlay menu at index 0. Plain login mode lists six entries (register, recover,
    * forum, upgrade, clear data, about); register or recover mode lists only a return to login.
    * Exit is appended in both cases.
    */
   protected final void buildMenu() {
      Vector entries = new Vector();
      if(!this.registerMode && !this.recoverMode) {
         entries.addElement(new MenuItem("Đăng ký", new RegisterModeAction(this)));
         entries.addElement(new MenuItem("Quên mật khẩu", new RecoverModeAction(this)));
         entries.addElement(new MenuItem("Diễn đàn", new ForumConfirmAction(this)));
         entries.addElement(new MenuItem("Cập nhật phiên bản", new UpgradeConfirmAction(this)));
         entries.addElement(new MenuItem("Xóa dữ liệu", new ClearDataAction(this)));
         entries.addElement(new MenuItem("Giới thiệu", new AboutAction(this)));
      } else {
         entries.addElement(new MenuItem("Đăng nhập", new LoginModeAction(this)));
      }

      entries.addElement(new MenuItem("Thoát", new ExitConfirmAction(this)));
      GameCanvas.overlayScreen.show(entries, 0);
   }

   /**
    * Requires both account and password to be non-empty. It shows a blocking wait message,
    * connects, then sends the account, password and version strings.
    */
   protected final void doLogin() {
      if(this.accountField.getText().length() != 0 && this.passwordField.getText().length() != 0) {
         GameCanvas.showBlockingMessage("Xin chờ");
         SocketClient.getInstance().connect(WonderZooMidlet.IP, WonderZooMidlet.PORT);
         PacketSender.getInstance().sendStrings(this.accountField.getText(), this.passwordField.getText(), WonderZooMidlet.version);
         // store or clear the saved credentials
         if(this.rememberMe) {
            RecordUtil.writeByte("oncheck", 0);
            // Reads the fields through GameCanvas.loginScreen rather than through this.
            RecordUtil.writeString("onac", GameCanvas.loginScreen.accountField.getText());
            RecordUtil.writeString("onpass", GameCanvas.loginScreen.passwordField.getText());
         } else {
            RecordUtil.writeByte("oncheck", 1);
            RecordUtil.writeString("onac", "");
            RecordUtil.writeString("onpass", "");
         }

      } else {
         GameCanvas.showMessage("Vui lòng nhập đầy đủ thông tin");
      }
   }

   /**
    * Per-frame animation and soft-key choice; input is handled separately in update.
    */
   public final void onUpdate() {
      this.secondPet.update();
      this.firstPet.update();
      // Each field moves by half the gap plus one per frame, so it never overshoots when coming
      // from the left. Going from -100 to 100, x reads 0, 50, 75, 88, 94, 97, 99, 100.
      if(this.accountField.x != this.centerX) {
         this.accountField.x += this.centerX - this.accountField.x + 1 >> 1;
      }

      if(this.passwordField.x != this.centerX) {
         this.passwordField.x += this.centerX - this.passwordField.x + 1 >> 1;
      }

      if(this.repeatField.x != this.centerX) {
         this.repeatField.x += this.centerX - this.repeatField.x + 1 >> 1;
      }

      this.accountField.update();
      this.passwordField.update();
      // The repeat field is updated only in register mode, the same condition under which paint
      // draws it.
      if(this.registerMode) {
         this.repeatField.update();
      }

      // Moves half the remaining distance each frame; from -50 toward a baseY of 60 it reads 5,
      // 32, 46, 53.
      if(this.baseY != gameHeight) {
         gameHeight += this.baseY - gameHeight >> 1;
      }

      if(this.titleOffset < 17) {
         this.titleOffset += 3;
      }

      // The middle soft key follows this priority: recover, then register, then the remember row,
      // else login. On the remember row its label names the opposite of the current setting.
      if(this.recoverMode) {
         softKeyMiddle = this.forgotButton;
      } else if(this.registerMode) {
         softKeyMiddle = this.registerButton;
      } else if(this.selectedTab == 2) {
         softKeyMiddle = this.rememberButton;
         if(this.rememberMe) {
            softKeyMiddle.label = "Không";
         } else {
            softKeyMiddle.label = "Nhớ";
         }
      } else {
         softKeyMiddle = this.loginButton;
      }

      // The icon falls with acceleration 2 from offset -40 and passes zero on the seventh frame at
      // +2 with velocity 14. It then reverses, loses 4 and climbs back to -28 before falling
      // again. If a reversal leaves velocity below zero, this block is skipped from then on.
      if(this.bounceVelocity >= 0) {
         this.bounceOffset += this.bounceDir * this.bounceVelocity;
         this.bounceVelocity += this.bounceDir << 1;
         if(this.bounceVelocity <= 0) {
            this.bounceDir = -this.bounceDir;
         }

         if(this.bounceOffset > 0) {
            this.bounceDir = -this.bounceDir;
            this.bounceVelocity -= 4;
         }
      }

   }

   public final void paint(Graphics g) {
      g.setColor(9167615);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      // Places the background so its bottom meets the footer; anchor 0 acts as TOP|LEFT.
      g.drawImage(this.background, 0, GameCanvas.screenHeight - this.background.getHeight() - GameCanvas.footerHeight, 0);
      // boxX follows accountField.x, so the framed box widens as the fields slide in. Its width of
      // screenWidth minus twice boxX keeps it centred on the screen.
      int boxX = this.accountField.x - 70;
      if(GameCanvas.screenWidth <= 200) {
         boxX = this.accountField.x - 50;
      }

      // The pet with the smaller y is drawn first, so the lower one overlaps it.
      if(this.secondPet.position.y < this.firstPet.position.y) {
         this.secondPet.paint(g);
         this.firstPet.paint(g);
      } else {
         this.firstPet.paint(g);
         this.secondPet.paint(g);
      }

      ScrollPanel.drawRightIcon(g, GameCanvas.halfWidth - Assets.instance.bigSprite.getWidth() / 2 + 26, this.baseY - this.titleOffset);
      ScrollPanel.drawFramedBox(g, boxX, this.baseY + 25, GameCanvas.screenWidth - (boxX << 1), 110);
      ScrollPanel.drawLeftIcon(g, GameCanvas.halfWidth + 20, gameHeight + this.bounceOffset);
      this.accountField.paint(g);
      if(!this.recoverMode) {
         this.passwordField.paint(g);
      }

      if(this.registerMode) {
         this.repeatField.paint(g);
      }

      // Resets the clip to the whole screen before the labels, replacing whatever clip the field
      // painting left in g.
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      int labelOffset;
      // Screens wider than 200 get full labels 62 to 65 pixels left of the fields. Narrower
      // screens get short labels 35 pixels left, and labelOffset shifts the checkbox row to match.
      if(GameCanvas.screenWidth > 200) {
         TextUtil.drawText(g, "Tài khoản", this.accountField.x - 65, this.accountField.y + 4, 16777215, 0);
         if(!this.recoverMode) {
            TextUtil.drawText(g, "Mật khẩu", this.passwordField.x - 62, this.passwordField.y + 4, 16777215, 0);
         }

         if(this.registerMode) {
            TextUtil.drawText(g, "Nhập lại", this.repeatField.x - 62, this.repeatField.y - 3, 16777215, 0);
            TextUtil.drawText(g, "Mật khẩu", this.repeatField.x - 62, this.repeatField.y + 11, 16777215, 0);
         }

         labelOffset = 10;
      } else {
         TextUtil.drawText(g, "TK:", this.accountField.x - 35, this.accountField.y + 4, 16777215, 0);
         if(!this.recoverMode) {
            TextUtil.drawText(g, "MK:", this.passwordField.x - 35, this.passwordField.y + 4, 16777215, 0);
         }

         if(this.registerMode) {
            TextUtil.drawText(g, "NL", this.repeatField.x - 35, this.repeatField.y - 3, 16777215, 0);
            TextUtil.drawText(g, "MK", this.repeatField.x - 35, this.repeatField.y + 11, 16777215, 0);
         }

         labelOffset = 0;
      }

      // The remember checkbox appears only in plain login mode, beside the third row, and is
      // passed selectedTab and rememberMe.
      if(!this.registerMode && !this.recoverMode) {
         ScrollPanel.drawCheckIcon(g, this.accountField.x - 30 + labelOffset, this.repeatField.y + 11, 11, 11, this.selectedTab, this.rememberMe);
         TextUtil.drawText(g, "Nhớ thông tin", this.accountField.x - 15 + labelOffset, this.repeatField.y + 10, 16777215, 0);
      }

      TextUtil.drawText(g, WonderZooMidlet.version, GameCanvas.screenWidth - 2, 2, 16776960, 0, 24);
      super.paint(g);
   }

   /**
    * A released pointer inside a field's rectangle selects that row. A tap on the third row
    * outside register mode also runs the remember toggle at once.
    */
   public final void update() {
      boolean changed = false;
      if(GameCanvas.releaseFlag) {
         if(GameCanvas.isPointerInRect(this.accountField.x, this.accountField.y, this.accountField.width, this.accountField.height)) {
            this.selectedTab = 0;
            changed = true;
         } else if(GameCanvas.isPointerInRect(this.passwordField.x, this.passwordField.y, this.passwordField.width, this.passwordField.height)) {
            this.selectedTab = 1;
            changed = true;
         } else if(GameCanvas.isPointerInRect(this.repeatField.x, this.repeatField.y, this.repeatField.width, this.repeatField.height)) {
            this.selectedTab = 2;
            if(!this.registerMode && this.selectedTab == 2) {
               this.rememberButton.action.run();
            }

            changed = true;
         }
      }

      // Key index 2 steps focus up and index 8 steps it down, wrapping over rows 0..2. Clearing
      // the flag makes each press move exactly one row.
      if(GameCanvas.pressedKeys[2]) {
         --this.selectedTab;
         if(this.selectedTab < 0) {
            this.selectedTab = 2;
         }

         changed = true;
         GameCanvas.pressedKeys[2] = false;
      } else if(GameCanvas.pressedKeys[8]) {
         ++this.selectedTab;
         if(this.selectedTab > 2) {
            this.selectedTab = 0;
         }

         changed = true;
         GameCanvas.pressedKeys[8] = false;
      }

      // On row 2 outside register mode every field loses focus, and softKeyRight keeps its
      // previous action.
      if(changed) {
         if(this.selectedTab == 1) {
            this.accountField.focused = false;
            this.passwordField.focused = true;
            this.repeatField.focused = false;
            softKeyRight = this.passwordField.keyAction;
         } else if(this.selectedTab == 0) {
            this.accountField.focused = true;
            this.passwordField.focused = false;
            this.repeatField.focused = false;
            softKeyRight = this.accountField.keyAction;
         } else {
            this.accountField.focused = false;
            this.passwordField.focused = false;
            if(this.registerMode) {
               this.repeatField.focused = true;
               softKeyRight = this.repeatField.keyAction;
            }
         }
      }

      super.update();
   }

   /**
    * Starts the title animation with gameHeight 50 pixels above the top and titleOffset at -10.
    */
   private void resetPosition() {
      gameHeight = -50;
      this.titleOffset = -10;
   }

   /**
    * Parks every field at -centerX, so each one travels twice centerX to reach its target.
    */
   public final void layoutFields() {
      this.accountField.x = -this.centerX;
      this.passwordField.x = -this.centerX;
      this.repeatField.x = -this.centerX;
   }

   /**
    * Sends through the midlet, with success and failure callbacks bound to this screen.
    */
   public final void sendSms(String address, String message) {
      WonderZooMidlet.sendSMS(address, message, new SendSuccessAction(this), new SendFailedAction(this));
   }

   /**
    * Static entry that takes the screen explicitly. It needs a non-empty account, then shows an OK
    * dialog whose action is a ConnectAction on that screen.
    */
   static void recoverPassword(LoginScreen screen) {
      if(screen.accountField.getText().equals("")) {
         GameCanvas.showMessage("Vui lòng nhập đầy đủ thông tin");
      } else {
         GameCanvas.showOkDialog("Chỉ có thể lấy lại mật khẩu bằng SĐT đã đăng ký", new ConnectAction(screen));
      }
   }
}
