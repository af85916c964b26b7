package unnamed;

final class ShowPanelAction implements Action {
    ShowPanelAction(ShowChoicesAction showChoicesAction) {
    }

    @Override
    public void run() {
        ItemSelector.getInstance().clear();
    }
}
