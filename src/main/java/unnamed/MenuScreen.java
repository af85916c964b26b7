/*
 * Base for screens with three bottom soft keys: paint draws them through
 * ScrollPanel.drawBottomMenu, and update runs a button's action when GameCanvas.releaseFlag is set
 * with the pointer inside that button's area, or when its key flag is set. Subclasses handle other
 * keys by overriding keyPressed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public abstract class MenuScreen {
	public MenuItem firstButton;
	public MenuItem secondButton;
	public MenuItem thirdButton;

	public void onKeyPressed(int key) {
		keyPressed(key);
	}

	public void keyPressed(int key) {
	}

	public void paint(Graphics g) {
		ScrollPanel.drawBottomMenu(g, firstButton, secondButton, thirdButton);
	}

	public void update() {
		// Each 40×22 area from BaseScreen.softKeyAreas maps in order to the first, second and
		// third button.
		if (GameCanvas.releaseFlag) {
			for (int i = 0; i < 3; i++) {
				if (GameCanvas.isPointerInRect(BaseScreen.softKeyAreas[i].x,
						BaseScreen.softKeyAreas[i].y, 40, 22)) {
					fire(i == 0 ? firstButton : i == 1 ? secondButton : thirdButton);
				}
			}
		}
		// Each key flag is cleared before firing, so a single set flag runs its action only once.
		if (GameCanvas.pressedKeys[12]) {
			GameCanvas.pressedKeys[12] = false;
			fire(firstButton);
		}
		if (GameCanvas.pressedKeys[5]) {
			GameCanvas.pressedKeys[5] = false;
			fire(secondButton);
		}
		if (GameCanvas.pressedKeys[13]) {
			GameCanvas.pressedKeys[13] = false;
			fire(thirdButton);
		}
	}

	/**
	 * Null buttons and buttons without an action are skipped.
	 */
	private static void fire(MenuItem button) {
		if (button != null && button.action != null) {
			button.action.run();
		}
	}
}
