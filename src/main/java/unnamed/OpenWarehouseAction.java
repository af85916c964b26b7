package unnamed;

/**
 * Action whose run opens the warehouse view on its FarmScreen, always passing index 0.
 */
final class OpenWarehouseAction implements Action {
    OpenWarehouseAction(FarmScreen farm){
         this.screen = farm;
    }

    public final void run(){
        screen.showWarehouse(0);
    }
    private final FarmScreen screen;
}
