/*
 * Profile panel drawn over whatever scene was current when bindPlayer ran. That scene keeps
 * updating and painting underneath, and release hands control back to it. Three ListEntry rows
 * show status, mobile and gender, and a fourth selectable slot below them stands for the avatar.
 * Keys and taps move the selection and switch the right soft key between each row's own command,
 * the gender picker and the avatar change. Action classes reach the rows and the bound player
 * through the static getters.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.WonderZooMidlet;

public final class PlayerInfoScreen
  extends BaseScreen
{
  static PlayerInfoScreen instance;
  private Avatar playerInfo;
  private ListEntry[] rows;
  /**
   * There are four labels for three rows: paint draws the fourth under the last row for the avatar
   * slot, so this array must stay one longer than rows.
   */
  private String[] labels = { "Status", "Mobile", "Giới tính", "Avatar" };
  private int rowWidth;
  private int rowX;
  private MenuItem closeCmd;
  private MenuItem changeAvatarCmd;
  private MenuItem saveCmd;
  private MenuItem genderCmd;
  /**
   * Set by bindPlayer. onUpdate, paint and release all delegate to it, so bindPlayer must run
   * before any of them.
   */
  private BaseScreen backScreen;
  
  public final void bindPlayer(final Avatar player)
  {
    this.playerInfo = player;
    
    this.backScreen = main.GameCanvas.currentScene;
    // The right soft key starts as row 0's own command, which matches the selection reset to row 0
    // below.
    this.softKeyRight = this.rows[0].command;
    this.softKeyLeft = this.closeCmd;
    this.softKeyMiddle = this.saveCmd;
    this.rows[0].setValue(player.status);
    this.rows[1].setValue(player.mobile);
    // Gender 1 shows one label; any other value shows the other.
    this.rows[2].setValue(player.gender == 1 ? "Nữ" : "Nam");
    // Selection is reset on every bind so a highlight from an earlier visit doesn't carry over.
    this.selectedIndex = 0;
    for (int i = 0; i < this.rows.length; i++) {
      this.rows[i].selected = false;
    }
    this.rows[0].selected = true;
    
    super.onShow();
  }
  
  public PlayerInfoScreen()
  {
    int count = 3;
    // Despite the names, x holds the panel width and width holds its left edge, as paint's
    // fillRoundedBoxRadius call shows. For example, with threeQuartersWidth 180 and screenWidth
    // 240 the panel is 180 wide starting at 30, and rows start at rowX 100 and are 80 wide.
    this.x = (main.GameCanvas.threeQuartersWidth);
    this.width = ((main.GameCanvas.screenWidth - this.x) / 2);
    // Height leaves room for eight text lines plus 40 pixels of margin; the panel is then centred
    // vertically.
    this.height = (8 * (lineHeight + 2) + 10 + 30);
    this.y = ((main.GameCanvas.screenHeight - this.height) / 2);
    this.rowWidth = (this.x - 100);
    this.rowX = (this.width + 70);
    // The first row sits 15 below the panel top plus half a row. Each row is 2 + lineHeight tall
    // but rows advance by 4 + lineHeight, which leaves a 2-pixel gap between them.
    int rowY = this.y + 15 + (2 + lineHeight) / 2;
    this.rows = new ListEntry[count];
    for (int i = 0; i < this.rows.length; i++)
    {
      this.rows[i] = new ListEntry();
      this.rows[i].y = rowY;
      this.rows[i].x = this.rowX;
      this.rows[i].width = this.rowWidth;
      this.rows[i].height = (2 + lineHeight);
      // Row 2 gets mode 1 here and row 1 is switched to mode 1 after the loop, so only row 0 ends
      // in mode 0.
      if (i == 2) {
        this.rows[i].setMode(1);
      } else {
        this.rows[i].setMode(0);
      }
      this.rows[i].selected = false;
      rowY += 4 + lineHeight;
    }
    this.rows[0].selected = true;
    // Status accepts up to 40 characters and mobile up to 11.
    this.rows[0].setMaxChars(40);
    this.rows[1].setMaxChars(11);
    this.rows[1].setMode(1);
    // The gender row is disabled, so onKeyPressed skips it.
    this.rows[2].disabled = true;
    this.saveCmd = new MenuItem("Thay đổi", new ProfileSaveAction(this));
    this.closeCmd = new MenuItem("Đóng", new CloseProfileAction(this));
    this.changeAvatarCmd = new MenuItem("Đổi Avatar", new AvatarPromptAction(this));
    this.genderCmd = new MenuItem("Chọn", new GenderSelectAction(this));
  }
  
  /**
   * Clears all three soft keys, stops the shared scroll state and re-shows the captured scene.
   */
  public final void release()
  {
    this.softKeyMiddle = null;
    this.softKeyRight = null;
    this.softKeyLeft = null;
    main.GameCanvas.scrollState.stop();
    this.backScreen.onShow();
  }
  
  public final void onUpdate()
  {
    // The scene underneath keeps animating while the panel is open; each row is ticked after it.
    this.backScreen.onUpdate();
    for (int i = 0; i < this.rows.length; i++) {
      this.rows[i].tick();
    }
  }
  
  public final void update()
  {
    boolean selectedChanged = false;
    // Tap pass: the first row under the released pointer becomes selected and picks the right soft
    // key. The gender row also gets pressed set.
    if (main.GameCanvas.releaseFlag) {
      for (int i = 0; i < this.rows.length; i++)
      {
        ListEntry row = this.rows[i];
        if (main.GameCanvas.isPointerInRect(row.x, row.y, row.width, row.height))
        {
          this.selectedIndex = i;
          row.selected = true;
          if (i == 4) {
            this.softKeyRight = this.changeAvatarCmd;
          } else if (i == 2) {
            this.softKeyRight = this.genderCmd;
            row.pressed = true;
          } else {
            this.softKeyRight = row.command;
          }
          selectedChanged = true;
          break;
        }
      }
    }
    // the "Avatar" line under the rows is selected as index rows.length
    if (main.GameCanvas.pressedKeys[2])
    {
      // Keys 2 and 8 step over rows.length + 1 positions and wrap at both ends. For example, from
      // 0, key 2 gives -1, which wraps to 3, the avatar slot, where no row is highlighted.
      if (this.selectedIndex < this.rows.length) this.rows[this.selectedIndex].selected = false;
      this.selectedIndex -= 1;
      if (this.selectedIndex < 0) {
        this.selectedIndex = this.rows.length;
      }
      if (this.selectedIndex < this.rows.length) this.rows[this.selectedIndex].selected = true;
    }
    else if (main.GameCanvas.pressedKeys[8])
    {
      if (this.selectedIndex < this.rows.length) this.rows[this.selectedIndex].selected = false;
      this.selectedIndex += 1;
      if (this.selectedIndex > this.rows.length) {
        this.selectedIndex = 0;
      }
      if (this.selectedIndex < this.rows.length) this.rows[this.selectedIndex].selected = true;
    }
    // After a key move the right soft key follows the new position. Both flags are then cleared so
    // one press moves only once.
    if ((main.GameCanvas.pressedKeys[2]) || (main.GameCanvas.pressedKeys[8]))
    {
      if (this.selectedIndex == this.rows.length) {
        this.softKeyRight = this.changeAvatarCmd;
      } else if (this.selectedIndex == 2) {
        this.softKeyRight = this.genderCmd;
      } else {
        this.softKeyRight = this.rows[this.selectedIndex].command;
      }
      main.GameCanvas.pressedKeys[2] = (main.GameCanvas.pressedKeys[8] = false);
    }
    // After a tap, every row's selected flag is rebuilt from the pointer, so the previously
    // selected row is cleared and only the row under the pointer stays lit.
    if (selectedChanged) {
      for (int i = 0; i < this.rows.length; i++)
      {
        ListEntry row = this.rows[i];
        if (main.GameCanvas.isPointerInRect(row.x, row.y, row.width, row.height)) {
          row.selected = true;
        } else {
          row.selected = false;
        }
      }
    }
    super.update();
  }
  
  public final void onKeyPressed(int keycode)
  {
    // The loop stops before the last row, so keys only feed rows 0 and 1, and only a row that is
    // both selected and enabled.
    int last = this.rows.length - 1;
    for (int i = 0; i < last; i++) {
      if ((this.rows[i].selected) && (!this.rows[i].disabled)) {
        this.rows[i].setValue(keycode);
      }
    }
    super.onKeyPressed(keycode);
  }
  
  public final void paint(Graphics g)
  {
    // The scene underneath is painted first so the panel overlays it. The clip is then reset to
    // the whole screen before the panel is drawn.
    this.backScreen.paint(g);
    g.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
    ScrollPanel.fillRoundedBoxRadius(g, this.width, this.y, this.x, this.height, 20, 3968448);
    TextUtil.drawText(g, "Thông tin", this.width + this.x / 2, this.y + 10, 16777215, 1);
    
    int i = 0;
    for (i = 0; i < this.rows.length; i++) {
      TextUtil.drawTextAligned(g, this.labels[i], this.width + 10, this.rows[i].y + 4, 3801118, 4);
    }
    // The loop above leaves i equal to rows.length, so this draws the fourth label one line below
    // the last row's label.
    TextUtil.drawTextAligned(g, this.labels[i], this.width + 10, this.rows[(i - 1)].y + 4 + lineHeight, 3801118, 4);
    for (i = 0; i < this.rows.length; i++) {
      this.rows[i].paint(g);
    }
    int textX = this.width + 10;
    // The 32-by-32 avatar box starts 25 pixels below the last row (40 down, then 15 up). The
    // experience line sits 25 lower still.
    int slotY = this.rows[(this.rows.length - 1)].y;
    slotY += 40;
    g.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
    ScrollPanel.drawBevelRect(g, this.rows[0].x, slotY - 15, 32, 32, 1, 5334430, 2844041);
    // The avatar image comes from the midlet's own player info, while experience comes from the
    // bound player.
    WonderZooMidlet.m_myPlayerInfo.avatarView.paint(g, this.rows[0].x, slotY - 15);
    slotY += 25;
    TextUtil.drawTextAligned(g, "Kinh nghiệm: ", textX, slotY, 3801118, 4);
    TextUtil.drawText(g, "" + playerInfo.exp, textX + 75, slotY, 3801118, 4);
    
    super.paint(g);
  }
  
  /**
   * Empty override: this screen draws no ticker.
   */
  public final void paintTicker(Graphics g) {}
  
  /**
   * These static accessors let the profile action classes reach the rows and the bound player.
   */
  static ListEntry[] getRows(PlayerInfoScreen screen)
  {
    return screen.rows;
  }
  
  static Avatar getPlayerInfo(PlayerInfoScreen screen)
  {
    return screen.playerInfo;
  }
}
