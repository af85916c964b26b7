package unnamed;

final class ClearSelectionAction implements Action {
    ClearSelectionAction(FarmScreen main){
         this.screen = main;
    }

    public final void execute(){
        screen.showItemPicker(0);
    }
    private final FarmScreen screen;
}
