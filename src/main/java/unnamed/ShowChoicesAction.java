package unnamed;

import java.util.Vector;

final class ShowChoicesAction implements Action {
	private final FarmScreen farm;
	private final ItemInfoPopup item;

	ShowChoicesAction(FarmScreen farm, ItemInfoPopup item) {
		this.farm = farm;
		this.item = item;
	}

	/**
	 * The pets are copied into a new Vector, so the selector's list is separate from farm.pets.
	 */
	public final void run() {
		Vector pets = new Vector();
		for (int i = 0; i < this.farm.pets.size(); ++i) {
			pets.addElement(this.farm.pets.elementAt(i));
		}

		ItemSelector.getInstance().setItems(pets);
		// The "Chọn" action later reads the farm and the source item back through the static
		// getters below.
		ItemSelector.getInstance().show("Chọn thú", 160, 160, (Item) null, new MenuItem("Chọn", new UseItemOnPetAction(this)), new MenuItem("Đóng", new CloseChoicesAction(this)));
	}

	static FarmScreen getOwner(ShowChoicesAction action) {
		return action.farm;
	}

	static ItemInfoPopup getSource(ShowChoicesAction action) {
		return action.item;
	}
}
