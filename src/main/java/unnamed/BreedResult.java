/*
 * One shared breeding result. setItems hands over the candidate pets, open builds the message and,
 * on success, adds the new pet to the farm, and show displays the message. A successful open reads
 * the items given by setItems, so setItems must come first.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class BreedResult {
	private static BreedResult instance;
	private Vector items;
	private String message;

	public static BreedResult getInstance() {
		if (instance == null) {
			instance = new BreedResult();
		}

		return instance;
	}

	public final void setItems(Vector items) {
		this.items = items;
	}

	public final void open(boolean success, short itemId, short petId, byte mood, byte gender) {
		this.message = "Lai thú thất bại";
		if (success) {
			this.message = "Lai thú thành công:";
			for (int i = 0; i < this.items.size(); ++i) {
				PetCard parent = (PetCard) this.items.elementAt(i);
				// Only parents flagged selected are named, each after a space, for example "Lai
				// thú thành công: A B", followed by " => 1 con " and the new pet's shop name.
				if (parent.selected) {
					this.message = this.message + " " + parent.text;
				}
			}

			// The new pet gets the item id, pet id and mood from the call; every other argument is
			// zero.
			FarmScreen.getInstance().addPet((byte) 0, itemId, petId, mood, (byte) 0, 0, 0);
			this.message = this.message + " => 1 con " + new PetCard(itemId).shopItem.text;
		}
	}

	public final void show() {
		GameCanvas.showMessage(this.message);
	}
}
