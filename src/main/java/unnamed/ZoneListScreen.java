/*
 * Singleton screen that lists the rooms of one zone in 40-pixel rows, under a header with the
 * player's avatar and currencies. setItems installs the room vector and sizes the scroll bar and
 * scroll state from its length. onUpdate keeps the bar in step with scrolling, and paint draws
 * only the rows in view. Its soft keys hold the update-menu, join-room and reload actions, and the
 * ticker strip scrolls shared text until it times out.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.WonderZooMidlet;

public final class ZoneListScreen extends BaseScreen
{
    /**
     * Stays null until setItems runs; paint draws nothing while it is null.
     */
    private Vector items = null;
    public byte zoneIndex;
    private static ZoneListScreen instance;
    
    public ZoneListScreen() {
        super();
        this.items = null;
        this.softKeyLeft = new MenuItem("Menu", new UpdateMenuAction(this));
        this.softKeyMiddle = new MenuItem("Chọn", new JoinRoomAction(this));
        this.softKeyRight = new MenuItem("Thoát", new ReloadZoneAction(this));
    }
    
    public static ZoneListScreen getInstance() {
        if (ZoneListScreen.instance == null) {
            ZoneListScreen.instance = new ZoneListScreen();
        }
        return ZoneListScreen.instance;
    }
    
    @Override
    public final void setSelectedIndex(final int n) {
        if (n != this.selectedIndex) {
            super.setSelectedIndex(n);
            return;
        }
        // selecting the already selected row triggers the middle soft key
        this.softKeyMiddle.action.run();
    }
    
    public final void setItems(final Vector items) {
        final ZoneListScreen zoneListScreen = this;
        // The previous vector goes to clearVector before the new one takes its place; the new one
        // is kept by reference, not copied.
        RecordUtil.clearVector(zoneListScreen.items);
        zoneListScreen.items = items;
        this.selectedIndex = 0;
        final ZoneListScreen zoneListScreen2 = this;
        final int screenHeight = GameCanvas.screenHeight;
        // Content height is 40 pixels per room against a visible height of screenHeight - 50, so
        // 12 rooms give 480.
        ProgressBar.getInstance().setMax(screenHeight - 50, zoneListScreen2.items.size() * 40, ScrollController.scrollPosX);
        GameCanvas.scrollState.setup(20, 100, GameCanvas.screenWidth - 40, 40, GameCanvas.screenWidth - 40, zoneListScreen2.items.size() * 40, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - (ZoneListScreen.lineHeight * 3 + 100), zoneListScreen2.items.size());
    }
    
    @Override
    public final void onExit() {
        RecordUtil.clearVector(this.items);
    }
    
    public final void reloadZones() {
        GameCanvas.showBlockingMessage("Xin chờ");
        PacketSender.getInstance().sendRefresh();
        final ZoneListScreen zoneListScreen = this;
        // items keeps its reference after clearVector, so paint still draws from this vector until
        // setItems swaps in another.
        RecordUtil.clearVector(zoneListScreen.items);
    }
    
    @Override
    public final void onUpdate() {
        // Runs every frame to keep the scroll bar at the current scroll position and target.
        ProgressBar.getInstance().setValue(ScrollController.scrollPosX, ScrollController.targetX);
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        if (this.items == null) {
            return;
        }
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setColor(3968448);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ScrollPanel.fillRoundedBoxRadius(graphics, 10, 10, 126, 30, 10, 5334430);
        TextUtil.drawString(graphics, FriendListScreen.title, 73, 25, 16777215, 3);
        final int n = GameCanvas.screenWidth - 40;
        ScrollPanel.drawBevelRect(graphics, n, 10, 32, 32, 1, 5334430, 2844041);
        WonderZooMidlet.m_myPlayerInfo.avatar.draw(graphics, n, 10);
        ScrollPanel.drawScorePair(graphics, 50, 45, WonderZooMidlet.m_myPlayerInfo.currencies);
        ScrollPanel.drawBevelRect(graphics, 0, 60, GameCanvas.screenWidth, 28, 1, 10216959, 10216959);
        TextUtil.drawString(graphics, "Khu " + this.zoneIndex, GameCanvas.halfWidth, 74, 3801118, 3);
        Assets.instance.boxSprite.drawSprite(FriendListScreen.mode, GameCanvas.halfWidth - 55, 60, 0, graphics);
        this.paintZones(graphics);
        // paintZones leaves the graphics translated and clipped to the list, so both are reset
        // before the badge and the base paint.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // A positive pendingMessages count is drawn as a badge beside an image near the top-right
        // corner.
        if (ZoneListScreen.pendingMessages > 0) {
            TextUtil.drawString(graphics, ZoneListScreen.pendingMessages + " ", GameCanvas.screenWidth - 20, 15, 16776960, 0, 10);
            graphics.drawImage(Assets.instance.highlightImage, GameCanvas.screenWidth - 20, 10, 0);
        }
        super.paint(graphics);
    }
    
    private void paintZones(final Graphics graphics) {
        // Moves the origin down to the list area, lineHeight + 80 pixels from the top.
        graphics.translate(0, ZoneListScreen.lineHeight + 80);
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ProgressBar.getInstance().paint(graphics, GameCanvas.screenWidth - 10, 20);
        // visible row range: x is the first row, y the end (exclusive)
        final Point computeScrollPoint = GameCanvas.computeScrollPoint(ScrollController.scrollPosX, 40, this.items.size(), 1, GameCanvas.screenHeight - 60);
        // Rows are placed at their position in the whole list, 40 pixels apart, and the
        // translation by -scrollPosX scrolls them. A first visible row of 3 starts at 120, so a
        // scroll of 130 draws it 10 pixels above the list top.
        int n = 0 + 40 * computeScrollPoint.x;
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight - 70 - ZoneListScreen.lineHeight + ((GameCanvas.screenWidth < 150) ? 10 : 0));
        graphics.translate(0, -ScrollController.scrollPosX);
        for (int i = computeScrollPoint.x; i < computeScrollPoint.y; ++i) {
            final RoomItem foodItem = (RoomItem)this.items.elementAt(i);
            foodItem.selected = (i == this.selectedIndex);
            // Each row is 32 pixels high in a 40-pixel pitch, leaving an 8-pixel gap, and is inset
            // 10 pixels on both sides.
            foodItem.drawRow(graphics, 10, n, GameCanvas.screenWidth - 20, 32, i == this.selectedIndex);
            n += 40;
        }
    }
    
    @Override
    public final Item getSelectedItem() {
        if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            return (Item)this.items.elementAt(this.selectedIndex);
        }
        return null;
    }
    
    @Override
    public final void paintTicker(final Graphics graphics) {
        ScrollPanel.drawBevelRect(graphics, 0, 0, GameCanvas.screenWidth, 20, 1, 0, 0);
        TextUtil.drawString(graphics, ZoneListScreen.tickerText, ZoneListScreen.tickerX, 10, 16777215, 6);
        // The text moves one pixel left per call and restarts at the right edge once it is fully
        // off the left. After 1000 calls the frame count resets and the text is dropped.
        ++ZoneListScreen.tickerFrame;
        if (--ZoneListScreen.tickerX <= -ZoneListScreen.tickerWidth) {
            ZoneListScreen.tickerX = GameCanvas.screenWidth;
        }
        if (ZoneListScreen.tickerFrame > 1000) {
            ZoneListScreen.tickerFrame = 0;
            ZoneListScreen.tickerText = null;
        }
    }
}
