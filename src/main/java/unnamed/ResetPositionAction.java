package unnamed;

final class ResetPositionAction implements Action {
    ResetPositionAction(FarmScreen main){
         this.screen = main;
    }

    public final void run(){
        screen.showPetPicker(0,0);
    }
    private final FarmScreen screen;
}
