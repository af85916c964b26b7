/*
 * Action that starts using an item on the farm screen. When the screen's items list is non-empty,
 * it selects the first entry, marks it visible and switches the middle and right soft keys.
 * Otherwise it shows an OK dialog. If the player's GameData inventory has something, the dialog
 * says "Please go to the warehouse to get items to use". If not, it says "No items yet, please buy
 * at the shop".
 */
package unnamed;

import main.GameCanvas;

final class UseItemAction
    implements Action
{

    UseItemAction(FarmScreen main)
    {
        super();
        this.screen = main;
    }

    public final void run()
    {
        // The screen's own list is checked first; GameData inventory is consulted only when that
        // list is empty.
        if(this.screen.items.size() > 0)
        {
            // listMode is set true and gridMode false together, so the screen leaves grid mode
            // when list selection starts.
            this.screen.listMode = true;
            this.screen.gridMode = false;
            this.screen.selectedItem = (StoredItem)this.screen.items.elementAt(0);
            this.screen.selectedItem.visible = true;
            this.screen.softKeyMiddle = FarmScreen.getChooseCommand(this.screen);
            this.screen.softKeyRight = FarmScreen.getExitCommand(this.screen);
            
        } else
        if(GameData.getInstance().inventory.size() > 0)
            GameCanvas.showOkDialog("Vui lòng vào kho để lấy vật phẩm để sử dụng", new GoToWarehouseAction(this));
        else
            GameCanvas.showOkDialog("Chưa có vật phẩm, vui lòng mua tại cửa hàng", new BuyDecorationAction(this));
    }

    /**
     * Static accessor that exposes the private screen of a given instance.
     */
    static FarmScreen getGame(UseItemAction useitemaction)
    {
        return useitemaction.screen;
    }

    private final FarmScreen screen;
}
