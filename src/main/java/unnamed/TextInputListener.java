/*
 * Handles commands from a native text box opened for a list entry. Only a command labelled exactly
 * "OK" copies the text into the entry, and every command then puts the game canvas back on the
 * display in full-screen mode.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextInputListener implements CommandListener
{
    private final TextBox textBox;
    private final ListEntry owner;
    
    TextInputListener(final ListEntry owner, final TextBox textBox) {
        super();
        this.owner = owner;
        this.textBox = textBox;
    }
    
    @Override
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command.getLabel().equals("OK")) {
            this.owner.setText(this.textBox.getString());
        }
        Display.getDisplay(ListEntry.midlet).setCurrent(ListEntry.gameCanvas);
        ListEntry.gameCanvas.setFullScreenMode(true);
    }
}
