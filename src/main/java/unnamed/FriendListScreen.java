/*
 * Singleton list screen that draws a header with the title, avatar and name, then a vertically
 * scrolled column of ZoneItem rows spaced 40 px apart. setItems installs the rows and configures
 * the shared scroll state and progress bar. onUpdate feeds the scroll position to the progress bar
 * each tick, and paint draws only the visible rows at that offset.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.WonderZooMidlet;

public final class FriendListScreen extends BaseScreen {

	private static FriendListScreen instance;
	private Vector items = null;
	public static String title;
	public static byte mode;
	

	public static FriendListScreen getInstance() {
		if (instance == null) {
			instance = new FriendListScreen();
		}
		return instance;
	}

	public FriendListScreen() {
		softKeyLeft = new MenuItem("Menu", new ShowUpdateMenuAction(this));
		softKeyMiddle = new MenuItem("Chọn", new SelectZoneAction(this));
		softKeyRight = new MenuItem("Thoát", new BackAction(this));
	}

	public final void releaseItems() {
		RecordUtil.clearVector(items);
	}

	/**
	 * The cell width equals the content width, so there is one column, and the 40 px cell height
	 * gives one row per item; 5 items make 200 px of content. The list top, lineHeight + 50,
	 * matches the translate in paint.
	 */
	public final void setItems(Vector items) {
		releaseItems();
		this.items = items;
		ProgressBar.getInstance().setMax(GameCanvas.screenHeight - 50,
				this.items.size() * 40, ScrollController.scrollPosX);
		GameCanvas.scrollState.setup(20, lineHeight + 50,
				GameCanvas.screenWidth - 40, 40,
				GameCanvas.screenWidth - 40, this.items.size() * 40,
				GameCanvas.screenWidth - 40,
				GameCanvas.screenHeight - lineHeight * 3 - 40,
				this.items.size());
	}

	/**
	 * Selecting the already highlighted row acts as a confirm. For example, choosing row 2 while
	 * it is highlighted runs the select action instead of re-selecting it.
	 */
	public final void setSelectedIndex(int index) {
		if (index != selectedIndex) {
			super.setSelectedIndex(index);
		} else {
			softKeyMiddle.action.run();
		}
	}

	public final void onShow() {
		super.onShow();
		selectedIndex = 0;
		GameCanvas.closeDialog();
		System.gc();
	}

	/**
	 * Shows the wait message, sends 0 to the server and frees the rows.
	 */
	public final void leaveGame() {
		GameCanvas.showBlockingMessage("Xin chờ");
		PacketSender.getInstance().sendSmallValue(0);
		releaseItems();
	}

	public final void onUpdate() {
		ProgressBar.getInstance().setValue(ScrollController.scrollPosX,
				ScrollController.targetX);
	}

	public final void paint(Graphics graphics) {
		if (this.items == null)
			return;

		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		graphics.setColor(0x3C8DC0);
		graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

		// The title is centered at x 73, the middle of the 126 px header box that starts at x 10.
		ScrollPanel.fillRoundedBoxRadius(graphics, 10, 10, 126, 30, 10, 0x51659E);
		
			TextUtil.drawString(graphics, title, 73, 25, 0xFFFFFF, 3);

		int x = GameCanvas.screenWidth - 40;
		ScrollPanel.drawBevelRect(graphics, x, 10, 32, 32, 1, 0x51659E, 0x2B6589);
		WonderZooMidlet.m_myPlayerInfo.avatar.draw(graphics, x, 10);
		ScrollPanel.drawTag(graphics, 50, 45, WonderZooMidlet.m_myPlayerInfo.name);

		// list area below the header, scrolled by the shared scroll position
		graphics.translate(0, lineHeight + 50);
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		ProgressBar.getInstance().paint(graphics, GameCanvas.screenWidth - 10, 20);
		// Only rows in the range [x, y) are painted. itemY starts at 40 × the first index, so rows
		// stay in content coordinates until the scroll offset is applied.
		Point range = GameCanvas.computeScrollPoint(ScrollController.scrollPosX, 40,
				this.items.size(), 1, GameCanvas.screenHeight - 60);
		int itemY = 0 + 40 * range.x;
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight
				- 70 - lineHeight + (GameCanvas.screenWidth < 150 ? 10 : 0));
		// ScrollController's X fields hold the vertical offset here, so the list shifts up by
		// scrollPosX.
		graphics.translate(0, -ScrollController.scrollPosX);
		for (int index = range.x; index < range.y; index++) {
			ZoneItem entry = (ZoneItem) this.items.elementAt(index);
			entry.highlighted = index == selectedIndex;
			entry.paint(graphics, 10, itemY, GameCanvas.screenWidth - 20, 32,
					index == selectedIndex);
			itemY += 40;
		}
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		
		if (pendingMessages > 0) {
			TextUtil.drawText(graphics, pendingMessages + " ",
					GameCanvas.screenWidth - 20, 15, 0xffff00, 0, 10);
			graphics.drawImage(Assets.instance.highlightImage,
					GameCanvas.screenWidth - 20, 10, 0);
		}

		// Called last so the ticker and soft-key menu sit on top of the list.
		super.paint(graphics);
	}

	/**
	 * Unlike the base ticker, this one sits on a black 20 px bar, moves 1 px per paint and counts
	 * paints rather than passes. The text is therefore cleared after 1001 paints, whatever its
	 * width.
	 */
	public final void paintTicker(Graphics graphics) {
		ScrollPanel.drawBevelRect(graphics, 0, 0, GameCanvas.screenWidth, 20, 1,
				0x000000, 0x000000);
		TextUtil.drawString(graphics, tickerText, tickerX, 10, 0xFFFFFF, 6);
		tickerFrame++;
		if (--tickerX <= -tickerWidth) {
			tickerX = GameCanvas.screenWidth;
		}
		if (tickerFrame > 1000) {
			tickerFrame = 0;
			tickerText = null;
		}
	}

	public final void update() {
		super.update();
	}
	static Vector getItems(FriendListScreen screen) {
		return screen.items;
	}
}
