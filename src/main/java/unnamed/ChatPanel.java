/*
 * Keeps a single chat panel holding several conversation tabs in a Vector, with selected as the
 * current tab. One shared input field serves every tab: its text is saved into the outgoing tab's
 * buffer and loaded from the incoming tab's buffer whenever the selection changes. showOver
 * records the screen beneath, which keeps being painted and updated under the panel and is shown
 * again by close. Incoming messages create a tab on demand, keyed by partner id.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.WonderZooMidlet;

public final class ChatPanel
  extends BaseScreen
{
  /**
   * Index 0 always starts as the system chat built in the constructor (partner id -9999, no
   * buttons, not closable).
   */
  public Vector chats = new Vector();
  private BaseScreen parent;
  /**
   * Index into chats; key handling wraps it around and removeChat clamps it, so it stays within
   * range while any tab exists.
   */
  public int selected;
  private ListEntry inputField;
  private static ChatPanel instance;
  /**
   * Follows the selected tab's closable flag; when false, the input field is neither painted, fed
   * keys nor updated.
   */
  private boolean inputVisible = true;
   /**
    * Margins around the panel; the panel spans screenWidth - 2*panelX by screenHeight - 2*panelY.
    */
   public static int panelX = 20;
   public static int panelY = 20;
  
  public static ChatPanel getInstance()
  {
    if (instance == null) {
      instance = new ChatPanel();
    }
    return instance;
  }
  
  /**
   * Selects the newest tab and rebuilds ScrollPanel with its title, the panel size and the tab
   * count before the panel is shown.
   */
  public final void showOver(BaseScreen parent)
  {
    this.parent = parent;
    if (this.chats.size() > 0)
    {
      getInstance().selected = (getInstance().chats.size() - 1);
      ScrollPanel.getInstance().reset(getChat(this.selected).title, GameCanvas.screenWidth - (panelX << 1), GameCanvas.screenHeight - (panelY << 1), this.chats.size());
      ScrollPanel.getInstance().cursor = this.selected;
      getInstance().refreshSelected();
      this.inputVisible = getChat(this.selected).closable;
    }
    super.onShow();
  }
  
  /**
   * Places the input field along the bottom of the panel, limits it to 40 characters and adds the
   * system tab.
   */
  public ChatPanel()
  {
    this.inputField = new ListEntry();
    this.inputField.x = (panelX + 5);
    this.inputField.y = (GameCanvas.screenHeight - lineHeight - panelY - 7);
    this.inputField.width = (GameCanvas.screenWidth - (panelX << 1) - 30);
    this.inputField.height = (lineHeight + 2);
    this.inputField.visible = true;
    this.inputField.setMaxChars(40);
    this.selected = 0;
    this.softKeyLeft = new MenuItem("Menu", new CloseTabMenuAction(this));
    ScrollableTextBox systemChat = new ScrollableTextBox("Admin",-9999, null, null, false);
    addChatInternal(systemChat);
    refreshSelected();
  }
  
  public final void close()
  {
    this.parent.onShow();
  }
  
 /**
  * Loads the selected tab's soft keys and saved buffer into the shared controls. The ScrollPanel
  * title is updated only while this panel is the current scene; showOver does that setup
  * otherwise.
  */
 private void refreshSelected()
  {
    if (this.chats.size() == 0) {
      return;
    }
    getChat(this.selected);
    this.softKeyMiddle = getChat(this.selected).leftButton;
    this.softKeyRight = getChat(this.selected).rightButton;
    this.inputField.setText(getChat(this.selected).buffer);
    this.inputVisible = getChat(this.selected).closable;
    
    getChat(this.selected).reset();
    if (GameCanvas.currentScene == this)
    {
      ScrollPanel.getInstance().setTextAndCursor(getChat(this.selected).title, this.selected);
    }
  }
  
  /**
   * Must run before selected changes; otherwise refreshSelected overwrites the field and the typed
   * text is lost.
   */
  private void saveInput()
  {
    getChat(this.selected).buffer = this.inputField.getText();
  }
  
  /**
   * The first message from an unknown chatId opens a new closable tab with a Chat button; the
   * message is then appended as "title: msg".
   */
  public final void receiveMessage( int chatId ,String title, String msg)
  {
    ScrollableTextBox chat = findChat(chatId);
    if (chat == null)
    {
      chat = new ScrollableTextBox(title, chatId, new MenuItem("Chat", new SendChatMessageAction(this)), this.inputField.inputType, true);
      addChatInternal(chat);
    }
    chat.appendText(title + ": " + msg);
  }
  
  public final void addChat(ScrollableTextBox chat)
  {
    addChatInternal(chat);
  }

  /**
   * Empty input is ignored. Otherwise the text goes to the tab's partner id, the field is cleared,
   * and the text is echoed locally with the player's own name.
   */
  protected final void sendMessage()
  {
    if (this.inputField.getText().equals("")) {
      return;
    }
    ScrollableTextBox chat = getChat(this.selected);
    String text = this.inputField.getText();
    PacketSender.getInstance().sendIntAndString(chat.partnerId, text);

    this.inputField.setText("");
    chat.appendText(WonderZooMidlet.m_myPlayerInfo.name + ": " + text);
  }
  
  /**
   * Linear search by partner id that returns the first match, or null when there is none.
   */
  public final ScrollableTextBox findChat( int id )
  {
    int count = this.chats.size();
    for (int i = 0; i < count; i++) {
      if ( ((ScrollableTextBox)this.chats.elementAt(i)).partnerId == id ) {
          return (ScrollableTextBox)this.chats.elementAt(i);
      }
    }
    return null;
  }
  
  /**
   * Returns null for an index at or past the end; a negative index reaches Vector.elementAt, which
   * throws.
   */
  public final ScrollableTextBox getChat(int index)
  {
    return index < this.chats.size() ? (ScrollableTextBox)this.chats.elementAt(index) : null;
  }
  
  /**
   * The parent is painted first so the panel overlays it, then the translation is reset to
   * absolute coordinates.
   */
  public final void paint(Graphics g)
  {
    this.parent.paint(g);
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    ScrollPanel.getInstance().paint(g);
    
    // The 22 px offset leaves room for the title row drawn by ScrollPanel.
    g.translate(panelX, panelY+22);
    ScrollableTextBox chat = getChat(this.selected);
    if (chat != null)
    {
      if (chat.maxScroll > 0) {
        ProgressBar.getInstance().paint(g, GameCanvas.screenWidth - 48, 0);
      }
      g.setClip(0, 0, GameCanvas.screenWidth - (panelX << 1), GameCanvas.screenHeight - (panelY << 1) - 26);
      // The scroll offset is a static value shared by all tabs, not kept per chat.
      g.translate(0, -ScrollableTextBox.scrollOffset);
      // draw only the lines inside the visible window
      int startIndex = ScrollableTextBox.scrollOffset / chat.lineHeight;
      if (startIndex < 0) {
        startIndex = 0;
      }
      chat.viewHeight = (GameCanvas.screenHeight - (panelY << 1) - 54);
      // Example: offset 45 with lineHeight 15 gives start 3; a viewHeight of 150 gives end 3+10+1
      // = 14, clamped to the line count. The +1 covers a partly visible line.
      int endIndex = startIndex + chat.viewHeight / chat.lineHeight + 1;
      if (endIndex > chat.lines.size()) {
        endIndex = chat.lines.size();
      }
      for (int i = startIndex; i < endIndex; i++) {
        TextUtil.drawStringAnchored(g, (String)chat.lines.elementAt(i), 10, i * chat.lineHeight + 5, 16777215, 0);
      }
      if (this.inputVisible)
      {
        // The input field is positioned in absolute screen coordinates, so the scroll translation
        // is undone first.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        this.inputField.y = (GameCanvas.screenHeight - lineHeight - panelY - 7);
        this.inputField.paint(g);
      }
    }
    super.paint(g);
  }
  
  public final void paintTicker(Graphics g) {}
  
  /**
   * Keys -3 and -4 step to the previous and next tab, wrapping at both ends, after saving the
   * current input.
   */
  public final void onKeyPressed(int key)
  {
    if (key == -3)
    {
      saveInput();
      this.selected -= 1;
	  if (this.selected < 0) {
        this.selected = (this.chats.size() - 1);
      }
      refreshSelected();
      getChat(this.selected).updateScroll();
    }
    if (key == -4)
    {
      saveInput();
      this.selected += 1;
      if (this.selected >= this.chats.size()) {
        this.selected = 0;
      }
      refreshSelected();
      getChat(this.selected).updateScroll();
    }
    if (this.inputVisible) {
      this.inputField.onKeyPressed(key);
    }
    super.onKeyPressed(key);
  }
  
  public final void update()
  {
    // Held-key slots 2 and 8 scroll the selected tab by one step up or down each update.
    if (GameCanvas.heldKeys[2]) {
      getChat(this.selected).scroll(-1);
    }
    if (GameCanvas.heldKeys[8]) {
      getChat(this.selected).scroll(1);
    }
    super.update();
  }
  
  /**
   * The parent screen keeps updating while the chat panel is in front.
   */
  public final void onUpdate()
  {
    if (this.inputVisible)
    { 
      this.inputField.onUpdate(); 
    }
    this.parent.onUpdate();
  }
  
  /**
   * If the removed tab was last, selection moves to the new last tab. When the list empties it
   * becomes -1, and refreshSelected returns early.
   */
  public final void removeChat(ScrollableTextBox chat)
  {
    this.chats.removeElement(chat);
    if (this.selected >= this.chats.size()) {
      this.selected = (this.chats.size() - 1);
    }
    ScrollPanel.getInstance().cursor = this.selected;
    ScrollPanel.getInstance().setSelectedIndex(this.chats.size());
    refreshSelected();
  }
  
  /**
   * Finds or creates the tab for chatId, then selects it by identity.
   */
  public final void openChat(int chatId, String title)
  {
    ScrollableTextBox chat = findChat(chatId);
    if (chat == null)
    {
      chat = new ScrollableTextBox(title, chatId, new MenuItem("Chat", new SendChatMessageAction(this)), this.inputField.inputType, true);
      addChatInternal(chat);
    }
    int count = this.chats.size();
    for (int i = 0; i < count; i++) {
      if (this.chats.elementAt(i) == chat) {
        this.selected = i;
      }
    }
    refreshSelected();
  }
  
  /**
   * ScrollPanel's count is synced only while this panel is showing; showOver resets it when the
   * panel opens.
   */
  private void addChatInternal(ScrollableTextBox chat)
  {
    this.chats.addElement(chat);
    if (GameCanvas.currentScene == this) {
      ScrollPanel.getInstance().setSelectedIndex(this.chats.size());
    }
  }
}
