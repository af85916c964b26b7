package unnamed;

final class SaveGameAction implements Action
{
    SaveGameAction(final ShowDetailsAction owner) {
        super();
    }
    
    @Override
    public final void run() {
        DialogScreen.getInstance().hide();
    }
}
