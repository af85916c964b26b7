/*
 * Singleton modal list drawn over the scene that was current when show ran. setItems and
 * removeItem store the vector and set up the scroll bar and GameCanvas.scrollState for 40-pixel
 * rows. paint draws the parent scene, a titled box, the scroll bar and the visible rows, and reset
 * clears the soft keys, stops scrolling and reshows the parent. show and setItems must run before
 * paint or onUpdate, which use the saved parent and the item vector.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class ListDialog extends BaseScreen
{
    private static ListDialog instance;
    /**
     * Rows shown; null until setItems, and held as the caller's vector itself, so removeItem
     * changes it.
     */
    private Vector items = null;
    /**
     * Loop counter of paint; afterwards it holds the end of the visible range.
     */
    private int firstVisible;
    private String title;
    /**
     * Default right soft key, used by show when no right item is given.
     */
    private MenuItem closeCommand;
    /**
     * Scene current at show time; painted and updated under the dialog and reshown by reset.
     */
    private BaseScreen parentScreen;

    public static ListDialog getInstance()
    {
        if (instance == null)
        {
            instance = new ListDialog();
        }

        return instance;
    }

    public final void setItems(Vector items)
    {
        this.items = items;
        this.layout();
    }

    public final void show(String title, MenuItem left, MenuItem middle, MenuItem right)
    {
    	// Selection restarts at the first row each time the dialog opens.
    	this.selectedIndex = 0;
        this.softKeyLeft = null;
        this.softKeyLeft = left;
        if (right == null)
        {
            this.softKeyRight = closeCommand;
        }
        else
        {
            this.softKeyRight = right;
        }

        this.softKeyMiddle = null;
        this.softKeyMiddle = middle;
        this.parentScreen = GameCanvas.currentScene;
        this.title = title;
        super.onShow();
    }

    /**
     * Choosing the row that is already selected acts as a second press and runs the middle soft
     * key's action, if there is one. Any other index only moves the selection.
     */
    public final void setSelectedIndex(int index)
    {
        if (index != this.selectedIndex)
        {
            super.setSelectedIndex(index);
        }
        else if (this.softKeyMiddle != null)
        {
            this.softKeyMiddle.action.run();
        }
    }

    private void layout()
    {
        // Content height is 40 pixels per row, so 5 items give 200; the visible height is y minus
        // 50.
        ProgressBar.getInstance().setMax(y - 50, this.items.size() * 40, ScrollController.scrollPosX);
        GameCanvas.scrollState.setup(width, this.height + 40, this.x, 40, this.x, this.items.size() * 40, this.x, this.y - 50, this.items.size());
    }

    public ListDialog()
    {
        // On a 320-pixel-wide screen x is 220 and width is 50. paint uses width as the left edge
        // and x as the box width, so 50 + 220 + 50 centres the box. A 240-wide screen gives 40,
        // 160 and 40.
        this.x = GameCanvas.screenWidth - 100;
        if (GameCanvas.screenWidth <= 240)
        {
            this.x = 160;
        }

        this.y = GameCanvas.screenHeight - 100;
        if (GameCanvas.screenHeight <= 200)
        {
            this.y = 160;
        }

        this.width = (GameCanvas.screenWidth - this.x) / 2;
        this.height = (GameCanvas.screenHeight - this.y) / 2;
        this.closeCommand = new MenuItem("Đóng", new CloseListDialogAction(this));
    }

    public final void paint(Graphics g) {
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      this.parentScreen.paint(g);
      ScrollPanel.drawLabelBox(g, this.title, this.width, this.height, this.x, this.y, 10216959, 3968448);
      // Shifts down by the box's top offset, which is kept in height.
      g.translate(0, this.height);
      ProgressBar.getInstance().paint(g, this.width + this.x - 10, 30);
      int y = 0;
      // visible row range: x is the first row, y the end
      Point range = GameCanvas.computeScrollPoint(ScrollController.scrollPosX, 40, this.items.size(), 1, GameCanvas.screenHeight - 80);
      // Rows start 36 pixels down plus 40 per skipped row, so a first visible row of 3 starts at
      // 156 and rows keep their list positions.
      y += 36 + 40 * range.x;
      // Clips to the list area, then shifts by the scroll offset so rows can be drawn at list
      // coordinates.
      g.setClip(this.width, 30, this.x, this.y - 50);
      g.translate(0, -ScrollController.scrollPosX);

      for(this.firstVisible = range.x; this.firstVisible < range.y; ++this.firstVisible) {
         if (this.firstVisible == this.selectedIndex) {
            // The selected row gets a header bar behind it, and the item is also told that it is
            // selected.
            ScrollPanel.fillHeaderBar(g, this.width + 10, y, this.x - 20, 36);
         }

         Item item = (Item)this.items.elementAt(this.firstVisible);
         item.drawHighlight(g, this.width + 10, y, this.x - 20, 36, this.firstVisible == this.selectedIndex);
         y += 40;
      }

      super.paint(g);
   }

    public final void update()
    {
        super.update();
    }

    public final void removeItem(Item item)
    {
        this.items.removeElement(item);
        this.layout();
    }

    public final int getItemCount()
    {
        return this.items.size();
    }

    public final void onUpdate()
    {
        // Keeps the scene underneath updating, then moves the scroll bar to the current and target
        // scroll positions.
        this.parentScreen.onUpdate();
        ProgressBar.getInstance().setValue(ScrollController.scrollPosX, ScrollController.targetX);
    }

    public final Item getSelectedItem()
    {
        // Returns null instead of failing when the selection is outside the list, for example -1
        // or past the end after a removal.
        return this.selectedIndex >= 0 && this.selectedIndex < this.items.size() ? (Item)this.items.elementAt(this.selectedIndex) : null;
    }

    public final void reset()
    {
        this.softKeyMiddle = null;
        this.softKeyRight = null;
        this.softKeyLeft = null;
        GameCanvas.scrollState.stop();
        // Reshows the scene that was under the dialog.
        this.parentScreen.onShow();
    }

    public final void paintTicker(Graphics g)
    {
    }
}
