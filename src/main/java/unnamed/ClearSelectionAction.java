package unnamed;

final class ClearSelectionAction implements Action {
    ClearSelectionAction(FarmScreen main){
         this.screen = main;
    }

    public final void run(){
        screen.showItemPicker(0);
    }
    private final FarmScreen screen;
}
