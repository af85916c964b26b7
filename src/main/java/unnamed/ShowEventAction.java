package unnamed;

final class ShowEventAction implements Action{
    ShowEventAction(final ViewInfoAction2 action) {
    }
    public final void run() {
        DialogScreen.getInstance().hide();
    }
}
