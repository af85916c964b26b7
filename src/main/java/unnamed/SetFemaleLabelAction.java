package unnamed;

/**
 * Sets the gender row, the third, of the owning player info screen to the female label.
 */
final class SetFemaleLabelAction implements Action {
    private final GenderSelectAction owner;

    SetFemaleLabelAction(GenderSelectAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerInfoScreen.getRows(GenderSelectAction.getOwner(this.owner))[2].setLabel("N\u1eef");
    }
}
