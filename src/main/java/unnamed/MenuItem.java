/*
 * Pairs a label with an Action; the base paint draws nothing, so subclasses give the look.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MenuItem {
	public String label;
	public Action action;

	public MenuItem(String label, Action action) {
		this.label = label;
		this.action = action;
	}

	public void paint(Graphics g, int x, int y) {
	}
}
