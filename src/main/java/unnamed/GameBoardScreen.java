/*
 * Runs a two-seat room's hide-and-guess board game. startHiding opens a hiding phase in which the
 * player marks cells on an own board. setTurnPlayer ends that phase and, on this player's turn,
 * moves the cursor to a second guess board. setCellState and applyShot write server results into
 * the boards, onShowResult reports a win or loss, and clearBoard ends the game. update turns
 * arrows and taps into cursor moves and picks the soft keys, while paint draws both boards side by
 * side using the left edge from boardLeft.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.WonderZooMidlet;

public final class GameBoardScreen extends RoomScreen {
	private static GameBoardScreen instance;
	/**
	 * Side length of each square board; 0 means no game, and paint then draws no boards.
	 */
	int boardSize;
	/**
	 * Cell values, as paint colours them: 1 placed (green), 2 shot and not found (grey), 3 shot
	 * and found (red), anything else white.
	 */
	byte[][] ownBoard;
	private byte[][] guessBoard;
	/**
	 * Cells marked in the hiding phase; update allows setting while this is below boardSize and
	 * saving only when it equals boardSize.
	 */
	int placedCount;
	/**
	 * How far the boards shift left when both together are wider than the screen.
	 */
	int scrollOffset;
	private int cursorRow;
	private int cursorCol;
	private boolean waitingForMove;
	/**
	 * Countdown in ticks, seconds * 20; onUpdate lowers it by one per call.
	 */
	private int timer;
	private MenuItem setButton;
	private MenuItem clearButton;
	private MenuItem saveButton;
	private MenuItem moveButton;

	public static GameBoardScreen getInstance() {
		if (instance == null) {
			instance = new GameBoardScreen(2);
		}

		return instance;
	}

	/**
	 * Drops the boards, background, seats and singleton, so the next getInstance builds a fresh
	 * room.
	 */
	public static void release() {
		if (instance != null) {
			instance.ownBoard = null;
			instance.guessBoard = null;
			instance.background = null;
			instance.players = null;
			instance.slotPositions = null;
		}

		instance = null;
	}

	private GameBoardScreen(int capacity) {
		super(capacity);
		// Seat 0 sits bottom-left, 60 above the footer; seat 1 sits bottom-right at the same
		// height.
		this.slotPositions[0] = new Point(10, GameCanvas.screenHeight - GameCanvas.footerHeight - 60);
		this.slotPositions[1] = new Point(GameCanvas.screenWidth - 70, this.slotPositions[0].y);
		this.setButton = new MenuItem("\u0110\u1eb7t", new SetCellAction(this));
		this.clearButton = new MenuItem("B\u1ecf", new ClearCellAction(this));
		this.saveButton = new MenuItem("Xong", new SaveBoardAction(this));
		this.moveButton = new MenuItem("\u0110o\u00e1n", new SaveMoveAction(this));
	}

	/**
	 * Fresh empty boards with the cursor at the top-left cell. A 30-second limit gives 600 ticks.
	 */
	public final void startHiding(int size, int seconds) {
		GameCanvas.closeDialog();
		this.lockRoom();
		this.boardSize = size;
		this.ownBoard = new byte[size][size];
		this.guessBoard = new byte[size][size];
		this.placedCount = 0;
		this.cursorRow = this.cursorCol = 0;
		this.scrollOffset = 0;
		this.waitingForMove = true;
		this.timer = seconds * 20;
	}

	/**
	 * Ends hiding and the countdown. Only the player whose turn it is gets the guess key, and that
	 * key is what update uses to detect guessing. The offset scrolls the guess board into view: a
	 * 6-cell board needs 40 * 6 + 10 = 250 pixels, so on a 240-wide screen the offset is 10.
	 */
	public final void setTurnPlayer(int playerId) {
		this.waitingForMove = false;
		this.timer = 0;
		boolean myTurn = playerId == WonderZooMidlet.m_myPlayerInfo.id;
		this.softKeyMiddle = myTurn ? this.moveButton : null;
		this.softKeyRight = null;
		this.scrollOffset = myTurn ? Math.max(0, 40 * this.boardSize + 10 - GameCanvas.screenWidth) : 0;
	}

	public final void setCellState(int cellIndex, short value) {
		// Row-major cell index: on a 5-cell board, index 7 is row 1, column 2.
		this.guessBoard[cellIndex / this.boardSize][cellIndex % this.boardSize] = (byte) value;
	}

	public final void applyShot(int targetPlayerId, byte row, byte col, byte found, int shooterId) {
		// A shot at this player marks the own board, any other shot the guess board; found 0 gives
		// 2 (grey), found 1 gives 3 (red).
		byte[][] board = targetPlayerId == WonderZooMidlet.m_myPlayerInfo.id ? this.ownBoard : this.guessBoard;
		board[row][col] = (byte) (2 + found);
	}

	public final void onShowResult(int loserId) {
		this.softKeyMiddle = null;
		this.softKeyRight = null;
		// The loss text shows when this player is the loser, otherwise the win text; OK runs a
		// CloseBoardResultAction.
		GameCanvas.showOkDialog(loserId == WonderZooMidlet.m_myPlayerInfo.id ? "B\u1ea1n \u0111\u00e3 thua!" : "B\u1ea1n \u0111\u00e3 chi\u1ebfn th\u1eafng!", new CloseBoardResultAction(this));
	}

	public final void clearBoard() {
		// A size of 0 also empties update's tap loop and stops paint's boards.
		this.boardSize = 0;
		this.placedCount = 0;
		this.waitingForMove = false;
		this.resetRoom();
	}

	public final void onUpdate() {
		if (this.timer > 0) {
			--this.timer;
		}

		super.onUpdate();
	}

	/**
	 * Two boards of 20 * size pixels with a 10-pixel gap. When they fit they are centred: size 5
	 * on a 240-wide screen gives 210 pixels, so the left edge is 15. Otherwise the left edge is
	 * minus scrollOffset.
	 */
	private int boardLeft() {
		int total = 40 * this.boardSize + 10;
		return total > GameCanvas.screenWidth ? -this.scrollOffset : (GameCanvas.screenWidth - total) / 2;
	}

	public final void update() {
		boolean guessing = this.softKeyMiddle == this.moveButton;
		if (this.waitingForMove || guessing) {
			// At most one arrow per frame moves the cursor, clamped to the board.
			if (GameCanvas.pressedKeys[2] && this.cursorRow > 0) {
				--this.cursorRow;
			} else if (GameCanvas.pressedKeys[8] && this.cursorRow < this.boardSize - 1) {
				++this.cursorRow;
			} else if (GameCanvas.pressedKeys[4] && this.cursorCol > 0) {
				--this.cursorCol;
			} else if (GameCanvas.pressedKeys[6] && this.cursorCol < this.boardSize - 1) {
				++this.cursorCol;
			}

			// While guessing, taps are tested on the guess board, which sits 20 * size + 10 to the
			// right.
			int left = this.boardLeft() + (guessing ? 20 * this.boardSize + 10 : 0);
			for (int i = 0; i < this.boardSize * this.boardSize; ++i) {
				if (GameCanvas.releaseFlag && GameCanvas.isPointerInRect(left + i % this.boardSize * 20, 50 + i / this.boardSize * 20, 20, 20)) {
					// Tapping the cell already under the cursor acts as the fire key; any other
					// tap only moves the cursor.
					if (this.cursorRow * this.boardSize + this.cursorCol == i) {
						GameCanvas.pressedKeys[5] = true;
					}

					this.cursorRow = i / this.boardSize;
					this.cursorCol = i % this.boardSize;
				}
			}
		}

		if (this.waitingForMove) {
			// In hiding, the middle key clears a marked cell, sets an unmarked one while fewer
			// than boardSize are placed, and is otherwise empty.
			this.softKeyMiddle = this.ownBoard[this.cursorRow][this.cursorCol] == 1 ? this.clearButton : (this.placedCount < this.boardSize ? this.setButton : null);
			this.softKeyRight = this.placedCount == this.boardSize ? this.saveButton : null;
		}

		// Arrows are consumed so super.update() does not act on them too.
		GameCanvas.pressedKeys[2] = GameCanvas.pressedKeys[4] = GameCanvas.pressedKeys[6] = GameCanvas.pressedKeys[8] = false;
		super.update();
	}

	private void paintBoard(Graphics g, byte[][] board, int left, boolean cursor) {
		for (int row = 0; row < this.boardSize; ++row) {
			for (int col = 0; col < this.boardSize; ++col) {
				int color = board[row][col] == 1 ? 0x7AC943 : (board[row][col] == 2 ? 0x999999 : (board[row][col] == 3 ? 0xFF0000 : 0xFFFFFF));
				ScrollPanel.drawBevelRect(g, left + col * 20, 50 + row * 20, 20, 20, 1, color, cursor && row == this.cursorRow && col == this.cursorCol ? 0xFF0000 : 0x2B6589);
			}
		}
	}

	public final void paint(Graphics g) {
		// A locked room first covers the whole screen with its background.
		if (this.isLocked()) {
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			g.drawImage(this.background, 0, 0, 0);
		}

		super.paint(g);
		if (this.boardSize > 0) {
			int left = this.boardLeft();
			TextUtil.drawText(g, WonderZooMidlet.m_myPlayerInfo.name, left, 35, 0x3A001E, 20);
			// The own board shows the cursor only while hiding, the guess board only on this
			// player's turn.
			this.paintBoard(g, this.ownBoard, left, this.waitingForMove);
			left += 20 * this.boardSize + 10;
			for (int i = 0; i < this.maxPlayers; ++i) {
				// The guess board is labelled with the other seated player's name; an id of -1
				// marks an empty seat.
				if (this.players[i].id != -1 && this.players[i].id != WonderZooMidlet.m_myPlayerInfo.id) {
					TextUtil.drawText(g, this.players[i].name, left, 35, 0x3A001E, 20);
				}
			}

			this.paintBoard(g, this.guessBoard, left, this.softKeyMiddle == this.moveButton);
			if (this.timer > 0) {
				// Seconds left, rounded up: 21 ticks show 2, 20 ticks show 1.
				ScrollPanel.drawTag(g, GameCanvas.halfWidth - 10, 55 + 20 * this.boardSize, "" + (this.timer + 19) / 20);
			}
		}
	}

	/**
	 * Static accessors for other classes in the package.
	 */
	static int getCursorRow(GameBoardScreen screen) {
		return screen.cursorRow;
	}

	static int getCursorCol(GameBoardScreen screen) {
		return screen.cursorCol;
	}

	static void setWaitingForMove(GameBoardScreen screen, boolean waiting) {
		screen.waitingForMove = waiting;
	}
}
