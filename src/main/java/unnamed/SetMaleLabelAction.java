package unnamed;

/**
 * Sets the gender row, the third, of the owning player info screen to the male label.
 */
final class SetMaleLabelAction implements Action {
    private final GenderSelectAction owner;

    SetMaleLabelAction(GenderSelectAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerInfoScreen.getRows(GenderSelectAction.getOwner(this.owner))[2].setLabel("Nam");
    }
}
