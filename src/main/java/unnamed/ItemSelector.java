package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Singleton popup listing pet cards over the scene current at show time; picks at most two pets
 * for breeding.
 */
public final class ItemSelector extends BaseScreen {
	private static ItemSelector instance;
	public Vector items;
	Vector selectedPets = new Vector();
	private String title;
	private BaseScreen background;
	private MenuItem chooseItem = new MenuItem("Chọn", (Action) null);
	private MenuItem breedItem = new MenuItem("Lai thú", new ConfirmItemAction(this));
	private MenuItem cancelItem = new MenuItem("Bỏ chọn", new CancelItemAction(this));

	public static ItemSelector getInstance() {
		if (instance == null) {
			instance = new ItemSelector();
		}

		return instance;
	}

	/**
	 * Selection restarts at the first row, so an old index never outlives a shorter list.
	 */
	public final void setItems(Vector items) {
		this.items = items;
		this.selectedIndex = 0;
	}

	/**
	 * Centred on screen. With no middle key this is pick mode: left cancels, middle toggles;
	 * otherwise the caller's keys apply.
	 */
	public final void show(String title, int w, int h, Item item, MenuItem middle, MenuItem right) {
		this.title = title;
		this.width = w;
		this.height = h;
		this.x = (GameCanvas.screenWidth - w) / 2;
		this.y = (GameCanvas.screenHeight - h) / 2;
		this.softKeyLeft = middle == null ? this.cancelItem : null;
		this.softKeyMiddle = middle == null ? this.chooseItem : middle;
		this.softKeyRight = right;
		this.background = GameCanvas.currentScene;
		super.onShow();
	}

	/**
	 * Null when the list is empty or the index is past its end.
	 */
	public final Item getSelectedItem() {
		return this.selectedIndex < this.items.size() ? (Item) this.items.elementAt(this.selectedIndex) : null;
	}

	public final void cancel() {
		for (int i = 0; i < this.selectedPets.size(); ++i) {
			((PetCard) this.selectedPets.elementAt(i)).selected = false;
		}

		this.selectedPets.removeAllElements();
		this.softKeyMiddle = this.chooseItem;
	}

	/**
	 * Must follow show, since it reshows the scene saved there.
	 */
	public final void reset() {
		this.cancel();
		this.softKeyLeft = null;
		this.softKeyMiddle = null;
		this.softKeyRight = null;
		this.background.onShow();
	}

	public final void clearSelection() {
		this.reset();
	}

	public final void clear() {
		this.reset();
	}

	/**
	 * At most two picks; the breed key replaces choose only at exactly two.
	 */
	private void toggle() {
		PetCard pet = (PetCard) this.getSelectedItem();
		if (this.selectedPets.contains(pet)) {
			this.selectedPets.removeElement(pet);
			pet.selected = false;
		} else if (pet != null && this.selectedPets.size() < 2) {
			this.selectedPets.addElement(pet);
			pet.selected = true;
		}

		this.softKeyMiddle = this.selectedPets.size() == 2 ? this.breedItem : this.chooseItem;
	}

	public final void update() {
		int count = this.items.size();
		if (count > 0 && GameCanvas.pressedKeys[2]) {
			// Adding count first wraps upward past row 0: count 5, index 0 gives 4.
			this.selectedIndex = (this.selectedIndex + count - 1) % count;
		} else if (count > 0 && GameCanvas.pressedKeys[8]) {
			this.selectedIndex = (this.selectedIndex + 1) % count;
		}

		GameCanvas.pressedKeys[2] = GameCanvas.pressedKeys[8] = false;
		// Rows of 34 px under a 35 px header: height 171 gives 4 rows; index 5 then shows rows 2
		// to 5.
		int rows = (this.height - 35) / 34;
		int first = this.selectedIndex >= rows ? this.selectedIndex - rows + 1 : 0;
		if (GameCanvas.releaseFlag) {
			for (int i = first; i < count && i < first + rows; ++i) {
				if (GameCanvas.isPointerInRect(this.x + 5, this.y + 30 + (i - first) * 34, this.width - 10, 32)) {
					// Tapping the already selected row acts as a middle key press.
					if (i == this.selectedIndex) {
						GameCanvas.pressedKeys[5] = true;
					}

					this.selectedIndex = i;
				}
			}
		}

		// Consumed here before super.update, only in pick mode.
		if (GameCanvas.pressedKeys[5] && this.softKeyMiddle == this.chooseItem) {
			GameCanvas.pressedKeys[5] = false;
			this.toggle();
		}

		super.update();
	}

	public final void onUpdate() {
		this.background.onUpdate();
	}

	public final void paint(Graphics g) {
		this.background.paint(g);
		// Undoes translation and clip left by the background paint.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		ScrollPanel.drawLabelBox(g, this.title, this.x, this.y, this.width, this.height, 0, 0);
		int rows = (this.height - 35) / 34;
		int first = this.selectedIndex >= rows ? this.selectedIndex - rows + 1 : 0;
		for (int i = first; i < this.items.size() && i < first + rows; ++i) {
			PetCard pet = (PetCard) this.items.elementAt(i);
			// Style 2 marks a picked pet only in pick mode; 0 the cursor row, 1 others.
			pet.paintCard(g, this.x + 5, this.y + 30 + (i - first) * 34, pet.selected && this.softKeyLeft == this.cancelItem ? 2 : (i == this.selectedIndex ? 0 : 1));
		}

		super.paint(g);
	}
}
