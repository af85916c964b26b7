package unnamed;

final class ResetPositionAction implements Action {
    ResetPositionAction(FarmScreen main){
         this.screen = main;
    }

    public final void execute(){
        screen.showPetPicker(0,0);
    }
    private final FarmScreen screen;
}
