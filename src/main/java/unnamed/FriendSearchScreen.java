/*
 * Shows a friend-search form over the scene that was current when it opened, with name, level,
 * gold and gender entries. Update and paint call the parent first, so the form sits on top and the
 * parent keeps running. Selection moves by pointer or keys, and the right soft key follows it: the
 * gender row gets the choose command, and the other rows get their own entry action.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class FriendSearchScreen extends BaseScreen {
	static FriendSearchScreen instance;
	private BaseScreen parentScreen;
	private ListEntry[] slots;
	private String[] headers = { "Tên", "Cấp độ", "Gold", "Giới tính" };
	private int slotWidth;
	private int targetX;
	int selected = 0;

	private MenuItem closeButton;
	private MenuItem searchButton;
	private MenuItem chooseButton;


	public final void onShow() {
		// Remembers the scene under this one so update, paint and close can delegate to it, so
		// onShow must run before any of those.
		this.parentScreen = GameCanvas.currentScene;
		softKeyRight = this.selected == 3 ? this.chooseButton : this.slots[this.selected].action;
		softKeyLeft = closeButton;
		softKeyMiddle = this.searchButton;
		
		// Each show resets the gender entry's text to Nam.
		this.slots[3].setText("Nam");
		
		super.onShow();
	}

	public FriendSearchScreen() {
		// x and width are used the other way round: x holds the box width and width its left edge,
		// as paint and setClip show. In the same way, height holds the top and y the box height.
		this.x = GameCanvas.threeQuartersWidth;
		this.width = ((GameCanvas.screenWidth - this.x) / 2);
		this.y = (4 * (lineHeight + 2) + 10 + 30);
		this.height = ((GameCanvas.screenHeight - this.y) / 2);
		this.slotWidth = (this.x - 100);
		this.targetX = (this.width + 70);
		int currentY = this.height + 15 + (lineHeight + 2) / 2;

		this.slots = new ListEntry[4];
		for (int i = 0; i < 4; i++) {
			this.slots[i] = new ListEntry();
			this.slots[i].y = currentY;
			this.slots[i].width = this.slotWidth;
			this.slots[i].height = (lineHeight + 2);
			if ((i == 1) || (i == 2)) {
				this.slots[i].setStyle(1);
			} else {
				this.slots[i].setStyle(0);
			}
			this.slots[i].selected = false;
			currentY += lineHeight + 4;
		}
		
		this.slots[0].selected = true;
		this.searchButton = new MenuItem("Tìm kiếm", new SearchPlayerAction(this));
		this.closeButton = new MenuItem("Đóng", new CloseAction(this));
		this.chooseButton = new MenuItem("Chọn", new SelectGenderAction(this));
	}

	public final void close() {
		
		this.softKeyMiddle = null;
		this.softKeyRight = null;
		this.softKeyLeft = null;
		GameCanvas.scrollState.stop();
		this.parentScreen.onShow();
	}

	public final void onUpdate() {
		
		this.parentScreen.onUpdate();

		// slide the entries towards their target column
		for (int i = 0; i < 4; i++) {
			ListEntry entry = slots[i];
			if (entry.x != this.targetX) {
				// Moves half the remaining distance, rounded up; from 0 toward 100 the entry
				// reaches 50, 75, 88, 94, 97, 99, then 100.
				entry.x += (this.targetX - entry.x + 1 >> 1);
			}
			entry.update();
		}
	}

	public final void update() {
		int numItems = slots.length;
		
		
		boolean pointerSelected = false;
		if (GameCanvas.releaseFlag) {
			for (int n = 0; n < numItems; n++) {
				ListEntry slot = slots[n];
				if (GameCanvas.isPointerInRect(slot.x, slot.y, slot.width,
						slot.height)) {
					this.selected = n;
					pointerSelected = true;
					break;
				}
			}
		}
		
		// Key index 2 moves the selection up and index 8 moves it down, each wrapping around the
		// four entries.
		if (GameCanvas.pressedKeys[2]) {
			this.selected -= 1;
			if (this.selected < 0) {
				this.selected = (slots.length - 1);
			}
		} else if (GameCanvas.pressedKeys[8]) {
			this.selected += 1;
			if (this.selected >= slots.length) {
				this.selected = 0;
			}
		}
		
		if ((GameCanvas.pressedKeys[2]) || (GameCanvas.pressedKeys[8])
				|| (pointerSelected)) {
			// Pressed keys are cleared, and the selection flags and right soft key refreshed, only
			// when the selection may have changed.
			GameCanvas.clearPressedKeys();
			for (int n = 0; n < numItems; n++) {
				ListEntry slot = slots[n];
				
				if (this.selected == n) {
					slot.selected = true;
					if (n == 3) {
						softKeyRight = this.chooseButton;
					} else {
						softKeyRight = this.slots[n].action;
					}
				}
				slot.selected = (this.selected == n);
			}
		}

		super.update();
	}

	public final void onKeyPressed(int keyCode) {
		// the last entry is not a text field
		for (int n = 0; n < slots.length - 1; n++) {
			ListEntry slot = slots[n];
			if (slot.selected) {
				slot.onKeyPressed(keyCode);
			}
		}

		super.onKeyPressed(keyCode);
	}

	public final void paint(Graphics g) {
		this.parentScreen.paint(g);
		// Resets translation to the origin after the parent's paint, so the box is drawn in
		// absolute screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(this.width, this.height, this.x, this.y);
		ScrollPanel.fillRoundedBox(g, this.width, this.height, this.x, this.y, 3968448);

		TextUtil.drawText(g, "Tìm bạn bè", this.width + (this.x / 2),
				this.height + 5, 3801118, 1);
		int numItems = this.headers.length;
		for (int n = 0; n < numItems; n++) {
			// Header n is drawn at the height of slot n, so headers and slots must keep the same
			// count.
			TextUtil.drawText(g, this.headers[n], this.width + 10,
					this.slots[n].y + 4, 3801118, 4);
		}
		numItems = this.slots.length;
		for (int n = 0; n < numItems; n++) {
			this.slots[n].paint(g);
		}

		super.paint(g);
	}

	public final void paintTicker(Graphics g) {
	}

	static ListEntry[] getSlots(FriendSearchScreen screen) {
		return screen.slots;
	}
}
