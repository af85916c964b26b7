/*
 * Single shared dialog drawn over whatever scene was current when show ran. show stores the soft
 * keys, the content item and the geometry, and remembers that scene. paint redraws the scene, then
 * the titled box and the item's tooltip. hide clears all three soft keys and shows the remembered
 * scene again, while onUpdate keeps that scene updating underneath.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class DialogScreen extends BaseScreen {
    private String title;
    private Item content;
    private static DialogScreen instance = null;
    private BaseScreen background;

    public static DialogScreen getInstance() {
        if (instance == null) {
            instance = new DialogScreen();
        }

        return instance;
    }

    public final void show(String title, int left, int top, Item item, MenuItem left2, MenuItem middle, MenuItem right) {
        this.title = title;
        softKeyLeft = left2;
        this.softKeyRight = right;
        this.softKeyMiddle = middle;
        this.content = item;
        this.x = 160;
        this.y = top;
        // x is fixed at 160, so on a 240-wide screen width is (240 - 160) / 2 = 40; top gives
        // height the same way from the screen height.
        this.width = (GameCanvas.screenWidth - this.x) / 2;
        this.height = (GameCanvas.screenHeight - this.y) / 2;
        this.background = GameCanvas.currentScene;
        super.onShow();
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        this.background.paint(g);
        // Undoes any translation the background left behind, so the box draws in screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        ScrollPanel.drawLabelBox(g, this.title, this.width, this.height, this.x, this.y, 0x9BE5FF, 0x3C8DC0);
        if (this.content != null) {
            this.content.drawTooltip(g, this.width + 5, this.height + 40);
        }

        super.paint(g);
    }

    public final void hide() {
        softKeyMiddle = null;
        softKeyRight = null;
        softKeyLeft = null;
        this.background.onShow();
    }

    public final void onUpdate() {
        this.background.onUpdate();
    }

    public final void paintTicker(Graphics g) {
    }
}
