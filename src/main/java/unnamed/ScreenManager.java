package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Singleton selector showing five tabs of items in a grid over the farm screen, which it still
 * updates and paints underneath.
 */
public final class ScreenManager extends BaseScreen {
	private static ScreenManager instance;
	private Vector[] tabs;
	public boolean itemMode;
	public int focusIndex;
	public int anchorX;
	public int anchorY;
	public boolean popupOpen;
	public boolean popupVisible;
	public int purchaseMode = 1;
	public boolean confirmPending;
	private boolean menuOpen;
	BaseScreen menuScreen = FarmScreen.getInstance();
	private MenuItem exitCommand = new MenuItem("Thoát", new ShowMenuAction(this));
	private MenuItem closeCommand = new MenuItem("Đóng", new CloseQuantityAction(this));
	/**
	 * Counts the 36-pixel cells that fit between 10-pixel side margins. For example, a width of
	 * 240 gives (240 - 20) / 36 = 6 columns.
	 */
	private int columns = (GameCanvas.screenWidth - 20) / 36;
	private int firstVisible;

	public static ScreenManager getInstance() {
		if (instance == null) {
			instance = new ScreenManager();
		}

		return instance;
	}

	/**
	 * tabs must hold five Vectors, because the focus and paint code index tabs 0 to 4. Starts on
	 * the first tab and first cell, with quantity entry off.
	 */
	public final void showSelector(Vector[] tabs, MenuItem selectCommand) {
		this.tabs = tabs;
		this.selectedIndex = 0;
		this.focusIndex = 0;
		this.popupOpen = true;
		this.softKeyMiddle = selectCommand;
		this.setActive(false);
	}

	public final Item getSelectedItem() {
		Vector tab = this.tabs[this.selectedIndex];
		// Null when focusIndex is past the end of the tab, for example when the tab is empty.
		return this.focusIndex < tab.size() ? (Item) tab.elementAt(this.focusIndex) : null;
	}

	public final boolean isSelecting() {
		return this.menuOpen;
	}

	/**
	 * While buying, the right soft key closes quantity entry; otherwise it exits.
	 */
	public final void setBuyMode(boolean on) {
		this.menuOpen = on;
		this.softKeyRight = on ? this.closeCommand : this.exitCommand;
	}

	public final void setActive(boolean on) {
		this.confirmPending = on;
		this.setBuyMode(on);
	}

	public final void refresh() {
		this.setActive(false);
	}

	/**
	 * Stepping past either end wraps to the previous or next of the five tabs; (i + 4) % 5 is i -
	 * 1 wrapped. An empty tab gives size - 1 = -1, which is clamped to 0.
	 */
	private void moveFocus(int step) {
		this.focusIndex += step;
		if (this.focusIndex < 0) {
			this.selectedIndex = (this.selectedIndex + 4) % 5;
			this.focusIndex = this.tabs[this.selectedIndex].size() - 1;
		} else if (this.focusIndex >= this.tabs[this.selectedIndex].size()) {
			this.selectedIndex = (this.selectedIndex + 1) % 5;
			this.focusIndex = 0;
		}

		if (this.focusIndex < 0) {
			this.focusIndex = 0;
		}

		this.popupOpen = true;
	}

	public final void update() {
		// While the quantity prompt is up, left and right change the amount within 1..99 instead
		// of moving focus.
		if (this.confirmPending) {
			if (GameCanvas.pressedKeys[4] && this.purchaseMode > 1) {
				--this.purchaseMode;
			} else if (GameCanvas.pressedKeys[6] && this.purchaseMode < 99) {
				++this.purchaseMode;
			}
		} else if (GameCanvas.pressedKeys[4]) {
			this.moveFocus(-1);
		} else if (GameCanvas.pressedKeys[6]) {
			this.moveFocus(1);
		} else if (GameCanvas.pressedKeys[2] && this.focusIndex >= this.columns) {
			this.moveFocus(-this.columns);
		} else if (GameCanvas.pressedKeys[8] && this.focusIndex + this.columns < this.tabs[this.selectedIndex].size()) {
			this.moveFocus(this.columns);
		}

		// The keys are cleared here, so one press moves one step per update.
		GameCanvas.pressedKeys[2] = GameCanvas.pressedKeys[4] = GameCanvas.pressedKeys[6] = GameCanvas.pressedKeys[8] = false;
		if (GameCanvas.releaseFlag && !this.confirmPending) {
			// The tab strip is 5 * 36 = 180 pixels wide and centred. For example, a width of 240
			// gives left = 30.
			int left = (GameCanvas.screenWidth - 180) / 2;
			for (int i = 0; i < 5; ++i) {
				if (GameCanvas.isPointerInRect(left + i * 36, 30, 36, 36)) {
					this.selectedIndex = i;
					this.focusIndex = 0;
				}
			}

			int size = this.tabs[this.selectedIndex].size();
			for (int i = 0; i < size; ++i) {
				// Cells before firstVisible are scrolled off. firstVisible is the value set by the
				// last paint.
				if (i >= this.firstVisible && GameCanvas.isPointerInRect(10 + i % this.columns * 36, 80 + (i - this.firstVisible) / this.columns * 36, 36, 36)) {
					// Tapping the focused cell again runs the middle soft key; the first tap only
					// moves focus there.
					if (i == this.focusIndex && this.softKeyMiddle != null) {
						this.softKeyMiddle.action.run();
						return;
					}

					this.focusIndex = i;
					this.popupOpen = true;
				}
			}
		}

		// Choosing a tab by touch can leave focus past the end of the new tab.
		if (this.focusIndex >= this.tabs[this.selectedIndex].size()) {
			this.focusIndex = 0;
		}

		this.popupVisible = this.itemMode && this.getSelectedItem() != null;
		super.update();
	}

	public final void onUpdate() {
		this.menuScreen.onUpdate();
	}

	public final void paint(Graphics g) {
		this.menuScreen.paint(g);
		// Drops the translation and clip left by the farm screen's paint, so the coordinates below
		// are absolute.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		ScrollPanel.drawLabelBox(g, this.itemMode ? "Kho" : "Cửa hàng", 2, 2, GameCanvas.screenWidth - 4, GameCanvas.screenHeight - GameCanvas.footerHeight - 4, 0, 0);
		int left = (GameCanvas.screenWidth - 180) / 2;
		for (int i = 0; i < 5; ++i) {
			ScrollPanel.drawToggleBox(g, i == this.selectedIndex, left + i * 36, 30, 36, 36);
			if (this.tabs[i].size() > 0) {
				((Item) this.tabs[i].elementAt(0)).drawIcon(g, left + i * 36 + 2, 32);
			}
		}

		Vector tab = this.tabs[this.selectedIndex];
		int rows = (GameCanvas.screenHeight - GameCanvas.footerHeight - 90) / 36;
		// Scrolls by whole rows so the focused row is the last visible one. For example, with rows
		// = 4 and columns = 6, focus 30 is on row 5, so firstVisible = (5 - 4 + 1) * 6 = 12.
		this.firstVisible = this.focusIndex / this.columns >= rows ? (this.focusIndex / this.columns - rows + 1) * this.columns : 0;
		int size = tab.size();
		for (int i = this.firstVisible; i < size && i < this.firstVisible + rows * this.columns; ++i) {
			int cellX = 10 + i % this.columns * 36;
			int cellY = 80 + (i - this.firstVisible) / this.columns * 36;
			ScrollPanel.drawToggleBox(g, i == this.focusIndex, cellX, cellY, 36, 36);
			((Item) tab.elementAt(i)).drawIcon(g, cellX + 2, cellY + 2);
			if (i == this.focusIndex) {
				// Keeps the position just below the focused cell, where the tooltip is drawn.
				this.anchorX = cellX;
				this.anchorY = cellY + 36;
			}
		}

		Item selected = this.getSelectedItem();
		if (this.popupOpen && selected != null) {
			selected.drawTooltip(g, this.anchorX, this.anchorY);
		}

		if (this.confirmPending) {
			int boxY = GameCanvas.screenHeight - GameCanvas.footerHeight - 30;
			ScrollPanel.fillRoundedBox(g, GameCanvas.halfWidth - 60, boxY, 120, 24, 16770947);
			TextUtil.drawText(g, "Số lượng: < " + this.purchaseMode + " >", GameCanvas.halfWidth, boxY + 5, 3801118, 17);
		}

		super.paint(g);
	}

	/**
	 * Static setter for the private menuOpen flag.
	 */
	static void setMenuOpen(ScreenManager screen, boolean open) {
		screen.menuOpen = open;
	}
}
