/*
 * Action that confirms using an item on a pet. It resets ItemSelector, shows the blocking "Please
 * wait" message, then sends a slot-swap packet with the owner id, the selected PetCard's data id
 * and id, and the source's id.
 */
package unnamed;

import main.GameCanvas;

final class UseItemOnPetAction implements Action {
    private final ShowChoicesAction action;

    UseItemOnPetAction(ShowChoicesAction action){
        this.action = action;
    }

    @Override
    public final void run() {
        ItemSelector.getInstance().reset();
        GameCanvas.showBlockingMessage("Xin chờ");
        // The cast throws ClassCastException if the selection is not a PetCard, after the wait
        // message is already on screen.
        PetCard pet = (PetCard) ItemSelector.getInstance().getSelectedItem();
        PacketSender.getInstance().sendSlotSwap(ShowChoicesAction.getOwner(this.action).ownerId,pet.data.id,pet.id,ShowChoicesAction.getSource(this.action).id);
    }
}
