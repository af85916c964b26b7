/*
 * Writes the fixed text "Nam" into a field of the password screen that getOwner returns for the
 * stored gender-menu action.
 */
package unnamed;

final class SelectMaleAction implements Action
{
    private final ShowGenderMenuAction owner;
    
    SelectMaleAction(final ShowGenderMenuAction owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        PasswordScreen.getFields(ShowGenderMenuAction.getOwner(this.owner))[3].setText("Nam");
    }
}
