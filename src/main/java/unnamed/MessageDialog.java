/*
 * A bottom-of-screen dialog showing a wrapped message, a text input field, and Close and OK
 * buttons. open must run before paint, because it fills lines and builds the buttons, each with a
 * fresh close action. paint, keyPressed and update each serve the input field first, then the
 * MenuScreen base.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class MessageDialog
  extends MenuScreen
{
  private String[] lines;
  public ListEntry dialogPanel = new ListEntry();
  private Action okAction;
  private Action closeAction;
  
  public MessageDialog()
  {
    this.dialogPanel.visible = true;
    this.thirdButton = this.dialogPanel.inputType;
  }
  
  public final void open(String message, Action okAction, final int inputType)
  {
    this.dialogPanel.setText("");
    this.dialogPanel.setMode(inputType);
    // The message wraps to the screen width minus 40 px.
    this.lines = TextUtil.font.wrap(message, GameCanvas.screenWidth - 40);
    this.okAction = okAction;
    this.closeAction = new ReturnToGameAction(this);
    this.firstButton = new MenuItem("\u0110\u00f3ng", this.closeAction);
    this.secondButton = new MenuItem("OK", this.okAction);
    this.dialogPanel.x = GameCanvas.halfWidth - 40;
    this.dialogPanel.y = GameCanvas.screenHeight - 48;
    this.dialogPanel.width = 80;
    this.dialogPanel.height = BaseScreen.lineHeight + 2;
  }
  
  public final void paint(Graphics g)
  {
    ScrollPanel.drawFramedBox(g, GameCanvas.halfWidth - 55, GameCanvas.screenHeight - 87, 120, 69);
    int textTop = GameCanvas.screenHeight - 35 - 50;

    int i = 0;
    // Lines are centred around textTop: the first line starts half the line count times the font
    // height above it. For example, 3 lines at height 12 start 12 px up, and each is drawn 15 px
    // lower than its slot.
    for (int lineY = textTop - (this.lines.length >> 1) * TextUtil.font.getHeight(); i < this.lines.length; lineY += TextUtil.font.getHeight()) {
		TextUtil.drawStringAnchored( g, this.lines[i], GameCanvas.halfWidth, lineY + 15, 0xFFFF00, 3 );
		i++;
	}

    // The y position is reapplied every paint so the field stays 48 px above the bottom.
    this.dialogPanel.y = GameCanvas.screenHeight - 48;
    this.dialogPanel.paint(g);
    super.paint(g);
  }
  
  public final void keyPressed(int key)
  {
    this.dialogPanel.onKeyPressed(key);
    super.keyPressed(key);
  }
  
  public final void update()
  {
    this.dialogPanel.onUpdate();
    super.update();
  }
}
