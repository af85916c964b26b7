/*
 * Reward summary shown over the scene that was current when it opened: a scrollable list of task
 * rows on top, with item icons, gold, dina and experience totals beneath. show takes over the
 * background, swaps in the new task and item vectors, sizes the panel from the screen dimensions
 * and configures the shared scroll state. paint reads that scroll state back to draw only the
 * visible rows. The title is kept in ScrollPanel and read back from there when painting.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class RewardScreen extends BaseScreen {
    static RewardScreen instance;
    /**
     * Set as the right soft key on every show; the left and middle soft keys stay empty.
     */
    private MenuItem closeButton = new MenuItem("\u0110\u00f3ng", new ResetAction(this));
    private Vector tasks;
    public BaseScreen background;
    private int listHeight;
    private int gold;
    private int dina;
    private int experience;
    private Vector items;

    public final void show(String title, Vector tasks, Vector items, int gold, int dina, int experience, MenuItem left, MenuItem right) {
        this.selectedIndex = 0;
        this.softKeyLeft = null;
        this.softKeyRight = this.closeButton;
        this.softKeyMiddle = null;
        this.background = GameCanvas.currentScene;
        // The previous task and item vectors are emptied through RecordUtil before the new ones
        // replace them.
        RecordUtil.clearVector(this.tasks);
        this.tasks = tasks;
        this.gold = gold;
        this.dina = dina;
        this.experience = experience;
        RecordUtil.clearVector(this.items);
        this.items = items;
        // Panel geometry: on a 320-wide screen x = 220 and width = (320 - 220) / 2 = 50; screens
        // 240 wide or less fix x at 160, which gives width 40.
        this.x = GameCanvas.screenWidth - 100;
        if (GameCanvas.screenWidth <= 240) {
            this.x = 160;
        }

        this.y = GameCanvas.screenHeight - 100;
        if (GameCanvas.screenHeight <= 200) {
            this.y = 160;
        }

        this.width = (GameCanvas.screenWidth - this.x) / 2;
        this.height = (GameCanvas.screenHeight - this.y) / 2;
        // visible list height, leaving room below for the reward summary
        this.listHeight = tasks.size() * 36;
        // The list may use at most y - 120 pixels; with y = 160 and five tasks, 180 is cut to 40.
        if (this.listHeight > this.y - 120) {
            this.listHeight = this.y - 120;
        }

        ScrollPanel.getInstance().reset(title, this.x, this.y, 1);
        super.onShow();
        // The scroll state gets the full content height against the visible listHeight, with one
        // 36-pixel step per task.
        int totalHeight = this.tasks.size() * 36;
        GameCanvas.scrollState.setup(20, BaseScreen.lineHeight + 100, this.x, 36, this.x, totalHeight, this.x, this.listHeight, this.tasks.size());
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        this.background.paint(g);
        ScrollPanel.drawLabelBox(g, ScrollPanel.getInstance().getText(), this.width - 10, this.height - 10, this.x + 20, this.y + 20, 0x9BE5FF, 0x3C8DC0);
        // range.x is the first visible row and range.y is the row after the last one drawn.
        Point range = GameCanvas.computeScrollPoint(ScrollController.scrollPosX, this.height, this.tasks.size(), 1, this.y);
        // Rows before range.x are skipped arithmetically; with height over 30 and range.x = 2,
        // drawing starts at 30 + 72 = 102.
        int currentY = (30 < this.height ? 30 : 0) + 36 * range.x;
        g.setClip(this.width, this.height + 25, this.width + this.x, this.listHeight);
        // Shifting by the scroll position moves the rows inside the clip set just above.
        g.translate(0, -ScrollController.scrollPosX + BaseScreen.lineHeight + 25);

        int i = range.x;
        while (i < range.y) {
            if (i == this.selectedIndex) {
                ScrollPanel.fillHeaderBar(g, this.width, currentY, this.x, 36);
            }

            CountBar row = (CountBar) this.tasks.elementAt(i);
            row.drawHighlight(g, this.width, currentY, this.x, 36, i == this.selectedIndex);
            currentY += 36;
            i++;
        }

        int textY = this.height + 25 + this.listHeight;
        // Returns to screen coordinates for the summary below the list, which does not scroll.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(this.width, textY, this.width + this.x, this.y - this.listHeight);
        textY += 10;
        int calcX = this.width + 10;
        g.setColor(0x99FFAA);
        g.drawLine(calcX, textY - 5, calcX + this.x - 20, textY - 5);
        TextUtil.drawText(g, "Ph\u1ea7n th\u01b0\u1edfng", calcX, textY, 0xFF3E45, 4);
        int cx2 = this.width + 5;
        int colorLabel = 3801118;
        if (this.items.size() > 0) {
            textY += 10;
            int k = 0;
            int cnt = this.items.size();

            while (k < cnt) {
                ItemInfoPopup item = (ItemInfoPopup) this.items.elementAt(k);
                item.drawIcon(g, cx2, textY);
                String label = item.view.text + ":";
                TextUtil.drawTextBold(g, label, cx2, textY + 30, colorLabel, 4);
                String numText = "" + item.quantity;
                TextUtil.drawText(g, numText, cx2 + TextUtil.font.stringWidth(label), textY + 30, colorLabel, 4);
                String totalText = item.view.text + ":" + item.quantity;
                // Items sit side by side; each one advances by its name:quantity width plus 5, or
                // by 35 when that text is 30 pixels wide or narrower.
                cx2 += TextUtil.font.stringWidth(totalText) > 30 ? TextUtil.font.stringWidth(totalText) + 5 : 35;
                k++;
            }
        }

        int cx3 = this.width + 5;
        textY += 45;
        int colorTo = 3801118;
        TextUtil.drawTextBold(g, "Gold:", cx3, textY, colorTo, 4);
        TextUtil.drawText(g, this.gold + "", cx3 + TextUtil.font.stringWidth("Gold:"), textY, colorTo, 4);
        // Each label or value starts where the measured width of everything before it on the line
        // ends.
        TextUtil.drawTextBold(g, " Dina:", cx3 + TextUtil.font.stringWidth("Gold:" + this.gold), textY, colorTo, 4);
        TextUtil.drawText(g, "" + this.dina, cx3 + TextUtil.font.stringWidth("Gold:" + this.gold + " " + "Dina" + ":"), textY, colorTo, 4);
        textY += 15;
        TextUtil.drawTextBold(g, "Kinh nghi\u1ec7m:", cx3, textY, colorTo, 4);
        TextUtil.drawText(g, this.experience + "", cx3 + TextUtil.font.stringWidth("Kinh nghi\u1ec7m:"), textY, colorTo, 4);
        super.paint(g);
    }

    public final void update() {
        super.update();
    }

    /**
     * Forwards updates so the scene beneath keeps running.
     */
    public final void onUpdate() {
        this.background.onUpdate();
    }
}
