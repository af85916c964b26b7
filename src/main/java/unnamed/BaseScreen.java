/*
 * Base for full-screen scenes that holds the three soft-key menu items, paints the bottom menu and
 * a scrolling ticker, and turns pointer taps and keys into soft-key actions. Subclasses fill in
 * the soft keys and draw their own content before calling paint here. The ticker state, game area
 * and pending message count are static, so every screen shares them. While the room chat bar is
 * open, its soft keys replace the screen's own in both painting and input.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public abstract class BaseScreen {

	public boolean focused = false;
	public static int gameX;
	public static int gameY;
	public static int gameWidth;
	public static int gameHeight;
	/**
	 * Row height used by list screens: the font height plus 6 px of padding.
	 */
	public static final int lineHeight = TextUtil.font.getHeight() + 6;
	public MenuItem softKeyLeft;
	public MenuItem softKeyMiddle;
	public MenuItem softKeyRight;
	protected MenuItem messageButton = new MenuItem("Tin nhắn",
			new ShowMessagesAction(this));
	/**
	 * Hit areas for the left, middle and right soft keys, each tested as a 40×22 box whose top
	 * sits 24 px above the bottom edge.
	 */
	public static Point[] softKeyAreas = new Point[3];
	public int x;
	protected int y;
	protected int width;
	protected int height;
	public int selectedIndex = 0;
	public static String tickerText = null;
	/**
	 * Counts full passes of the ticker text across the screen; paintTicker clears the ticker once
	 * this exceeds 2.
	 */
	public static int tickerFrame = 0;
	public static int tickerX = 0;
	public static int tickerWidth;
	/**
	 * Shown as an unread badge and reset to 0 when the messages panel is opened.
	 */
	public static int pendingMessages = 0;

	static {
		softKeyAreas[0] = new Point(0, GameCanvas.screenHeight - 24);
		softKeyAreas[1] = new Point(GameCanvas.halfWidth - 20,
				GameCanvas.screenHeight - 24);
		softKeyAreas[2] = new Point(GameCanvas.screenWidth - 40,
				GameCanvas.screenHeight - 24);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public void onShow() {
		GameCanvas.clearPressedKeys();
		GameCanvas.currentScene = this;
		GameCanvas.instance.setFullScreenMode(true);
	}

	/**
	 * Moves the text 2 px left per paint and restarts it at the right edge once it has fully left
	 * the screen, so the text is cleared after its third full pass.
	 */
	public void paintTicker(Graphics graphics) {
		TextUtil.drawString(graphics, tickerText, tickerX, 10, 0xFFFFFF, 6);
		tickerX -= 2;
		if (tickerX <= -tickerWidth) {
			tickerX = GameCanvas.screenWidth;
			tickerFrame++;
		}
		if (tickerFrame > 2) {
			tickerFrame = 0;
			tickerText = null;
		}
	}

	public void paint(Graphics graphics) {
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// Nothing is drawn here while a message dialog is up.
		if (GameCanvas.activeDialog != null && GameCanvas.activeDialog instanceof MessageDialog) {
			return;
		}
		if (tickerText != null) {
			paintTicker(graphics);
			graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		}
		// While the room chat is open its soft keys are drawn instead of this screen's.
		if (RoomChatBar.getInstance().chatOpen) {
			ScrollPanel.drawBottomMenu(graphics,
					RoomChatBar.getInstance().softKeyLeft,
					RoomChatBar.getInstance().softKeyMiddle,
					RoomChatBar.getInstance().softKeyRight);
			return;
		}
		// The bottom menu is hidden while the overlay screen is refreshing.
		if (!GameCanvas.overlayScreen.refresh) {
			ScrollPanel.drawBottomMenu(graphics, softKeyLeft, softKeyMiddle,
					softKeyRight);
		}
	}

	public abstract void onUpdate();

	/**
	 * A soft key fires on pointer release inside its area or on key index 12 (left), 5 (middle) or
	 * 13 (right). Each key flag is cleared as it is consumed, so one press runs the action once. A
	 * screen soft key with no item or no action is ignored.
	 */
	public void update() {
		if (GameCanvas.releaseFlag) {
			for (int i = 0; i < 3; i++) {
				if (GameCanvas.isPointerInRect(softKeyAreas[i].x,
						softKeyAreas[i].y, 40, 22)) {
					switch (i) {
					case 0:
						if (RoomChatBar.getInstance().chatOpen) {
							RoomChatBar.getInstance().softKeyLeft.action.run();
						} else if (softKeyLeft != null
								&& softKeyLeft.action != null) {
							softKeyLeft.action.run();
						}
						break;
					case 1:
						if (RoomChatBar.getInstance().chatOpen) {
							RoomChatBar.getInstance().softKeyMiddle.action
									.run();
						} else if (softKeyMiddle != null
								&& softKeyMiddle.action != null) {
							softKeyMiddle.action.run();
						}
						break;
					case 2:
						if (RoomChatBar.getInstance().chatOpen) {
							RoomChatBar.getInstance().softKeyRight.action
									.run();
						} else if (softKeyRight != null
								&& softKeyRight.action != null) {
							softKeyRight.action.run();
						}
						break;
					}
				}
			}
		}
		if (GameCanvas.pressedKeys[5]) {
			GameCanvas.pressedKeys[5] = false;
			if (RoomChatBar.getInstance().chatOpen) {
				RoomChatBar.getInstance().softKeyMiddle.action.run();
			} else if (softKeyMiddle != null && softKeyMiddle.action != null) {
				softKeyMiddle.action.run();
			}
		}
		if (GameCanvas.pressedKeys[12]) {
			GameCanvas.pressedKeys[12] = false;
			if (RoomChatBar.getInstance().chatOpen) {
				RoomChatBar.getInstance().softKeyLeft.action.run();
			} else if (softKeyLeft != null && softKeyLeft.action != null) {
				softKeyLeft.action.run();
			}
		}
		if (GameCanvas.pressedKeys[13]) {
			GameCanvas.pressedKeys[13] = false;
			if (RoomChatBar.getInstance().chatOpen) {
				RoomChatBar.getInstance().softKeyRight.action.run();
			} else if (softKeyRight != null && softKeyRight.action != null) {
				softKeyRight.action.run();
			}
		}
	}

	public void onKeyPressed(int keyCode) {
	}

	public void onExit() {
	}

	public Item getSelectedItem() {
		return null;
	}

	/**
	 * The width is measured once here so that paintTicker knows when the text has fully scrolled
	 * off.
	 */
	public static void setTicker(String text) {
		tickerText = text;
		tickerFrame = 0;
		tickerWidth = TextUtil.font.stringWidth(text);
		tickerX = GameCanvas.screenWidth;
	}
}
