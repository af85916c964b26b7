package unnamed;

final class OpenShopAction implements Action {
    OpenShopAction(FarmScreen farm){
         this.screen = farm;
    }

    /**
     * Opens the shop of the farm given at construction.
     */
    public final void run(){
        screen.showShop(0,0);
    }
    private final FarmScreen screen;
}
