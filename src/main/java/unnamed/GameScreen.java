/*
 * Runs a four-seat room's dice betting game on six faces. selectPlayer asks the chosen player for
 * a stake while the room is open. openBetting locks the room, makes the current player the dealer
 * with a shake key and gives the others bet keys. applyBets records each seat's bets, finishRound
 * sends this player's bets and offers the dealer the bowl, and showDice shows the roll or, for a
 * skipped round, calls dispose to reset everything. Every frame update picks the soft keys from
 * ownerKey, openKey and redoKey, and paint draws the six tiles with bet totals, the dice and the
 * countdown.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.WonderZooMidlet;

public final class GameScreen extends RoomScreen {
	private static GameScreen instance;
	/**
	 * A face's index is both its column in placements and a die's value.
	 */
	private static String[] faces = {"Nai", "B\u1ea7u", "G\u00e0", "C\u00e1", "Cua", "T\u00f4m"};
	int selectedRow;
	int selectedCol;
	/**
	 * Units bet, indexed [seat][face].
	 */
	byte[][] placements;
	int mySeat;
	int unitsPlaced;
	/**
	 * Units per placement, kept between 1 and 3 by update.
	 */
	byte selectedUnitSize;
	boolean pendingPlacement;
	MenuItem rightKey;
	/**
	 * Set only for a non-dealer during betting; update, paint and finishRound treat it as "this
	 * player may bet".
	 */
	MenuItem redoKey;
	/**
	 * Stake values that left and right cycle through.
	 */
	int[] options = {100, 500, 1000, 5000, 10000};
	int selectedOption;
	boolean stakeChosen;
	/**
	 * The dealer's middle key before the bowl can be opened: the stake button, then shake.
	 */
	MenuItem ownerKey;
	String stakePrompt;
	MenuItem openKey;
	private MenuItem stakeButton;
	private MenuItem shakeButton;
	private MenuItem openButton;
	private MenuItem placeButton;
	private MenuItem redoButton;
	private byte[] dice;
	private int timer;

	public static GameScreen getInstance() {
		if (instance == null) {
			instance = new GameScreen(4);
		}

		return instance;
	}

	/**
	 * Drops the bets, background, seats and singleton, so the next getInstance builds a fresh
	 * room.
	 */
	public static void releaseInstance() {
		if (instance != null) {
			instance.placements = null;
			instance.background = null;
			instance.players = null;
			instance.slotPositions = null;
		}

		instance = null;
	}

	private GameScreen(int capacity) {
		super(capacity);
		// Each seat gets an equal share of the width with its 60-wide label centred in it: 240 / 4
		// = 60, so the labels sit at x 0, 60, 120 and 180.
		int slotWidth = GameCanvas.screenWidth / capacity;
		for (int i = 0; i < capacity; ++i) {
			this.slotPositions[i] = new Point(i * slotWidth + (slotWidth - 60) / 2, GameCanvas.screenHeight - GameCanvas.footerHeight - 60);
		}

		this.placements = new byte[capacity][6];
		this.stakeButton = new MenuItem("Ch\u1ecdn", new SetStakeAction(this));
		this.shakeButton = new MenuItem("L\u1eafc", new ShakeBowlAction(this));
		this.openButton = new MenuItem("M\u1edf b\u00e1t", new OpenBowlAction(this));
		this.placeButton = new MenuItem("\u0110\u1eb7t", new UnitPlaceAction(this));
		this.redoButton = new MenuItem("L\u00e0m l\u1ea1i", new RedoBetsAction(this));
	}

	public final void selectPlayer(int playerId) {
		super.selectPlayer(playerId);
		// Only the logged-in player, and only before the room locks and before a stake is chosen,
		// gets the stake prompt on the middle key.
		if (!this.isLocked() && playerId == WonderZooMidlet.m_myPlayerInfo.id && !this.stakeChosen) {
			this.stakePrompt = "M\u1ee9c c\u01b0\u1ee3c";
			this.softKeyMiddle = this.ownerKey = this.stakeButton;
		}
	}

	public final void openBetting(short seconds) {
		GameCanvas.closeDialog();
		this.lockRoom();
		// The currently selected player deals: the dealer gets shake, and everyone else gets redo
		// on the right key, which also sets redoKey.
		boolean dealer = this.currentPlayerId == WonderZooMidlet.m_myPlayerInfo.id;
		this.mySeat = this.indexOfPlayer(WonderZooMidlet.m_myPlayerInfo.id);
		this.placements = new byte[this.maxPlayers][6];
		this.unitsPlaced = 0;
		this.pendingPlacement = false;
		this.dice = null;
		this.timer = seconds * 20;
		this.ownerKey = dealer ? this.shakeButton : null;
		this.openKey = null;
		this.redoKey = this.rightKey = dealer ? null : this.redoButton;
	}

	public final void applyBets(int playerId, byte[] cells, byte[] amounts, boolean accepted) {
		int seat = this.indexOfPlayer(playerId);
		// The seat's row is cleared first, so a repeat message replaces earlier bets and a
		// rejected one leaves the row empty.
		for (int i = 0; i < 6; ++i) {
			this.placements[seat][i] = 0;
		}

		for (int i = 0; i < 3; ++i) {
			// Up to three cells per message; a cell of -1 is skipped.
			if (accepted && cells[i] != -1) {
				this.placements[seat][cells[i]] = amounts[i];
			}
		}
	}

	public final void finishRound() {
		// Only a bettor sends this player's row of six units.
		if (this.redoKey != null) {
			PacketSender.getInstance().sendByteArray(this.zoneId, this.farmId, this.placements[this.mySeat]);
		}

		this.redoKey = this.rightKey = this.ownerKey = null;
		this.pendingPlacement = false;
		this.timer = 0;
		// With betting over, only the dealer gets the open-bowl key.
		if (this.currentPlayerId == WonderZooMidlet.m_myPlayerInfo.id) {
			this.openKey = this.openButton;
		}
	}

	public final void showDice(boolean skipped, byte first, byte second, byte third, String text) {
		if (skipped) {
			this.dispose();
			return;
		}

		// Kept for paint; the result text then shows with an OK that runs a ResetRoundAction.
		this.dice = new byte[]{first, second, third};
		this.openKey = null;
		GameCanvas.showOkDialog(text, new ResetRoundAction(this));
	}

	public final void dispose() {
		this.placements = new byte[this.maxPlayers][6];
		this.dice = null;
		this.unitsPlaced = 0;
		this.pendingPlacement = false;
		this.ownerKey = this.openKey = this.rightKey = this.redoKey = this.softKeyRight = null;
		this.timer = 0;
		this.stakeChosen = false;
		this.resetRoom();
	}

	public final void clearMyBets() {
		for (int i = 0; i < 6; ++i) {
			this.placements[this.mySeat][i] = 0;
		}

		this.unitsPlaced = 0;
		this.pendingPlacement = false;
		// The right key returns to redo, since redoKey is still set.
		this.rightKey = this.redoKey;
	}

	public final void onUpdate() {
		if (this.timer > 0) {
			--this.timer;
		}

		super.onUpdate();
	}

	public final void update() {
		if (this.isLocked()) {
			// The dealer's middle key is ownerKey, or openKey once that is gone; a bettor gets
			// place while betting.
			this.softKeyMiddle = this.currentPlayerId == WonderZooMidlet.m_myPlayerInfo.id ? (this.ownerKey != null ? this.ownerKey : this.openKey) : (this.redoKey != null ? this.placeButton : null);
			this.softKeyRight = this.rightKey;
			if (this.redoKey != null && this.pendingPlacement) {
				// While a placement is pending, up and down change the unit size within 1 to 3.
				if (GameCanvas.pressedKeys[2] && this.selectedUnitSize < 3) {
					++this.selectedUnitSize;
				} else if (GameCanvas.pressedKeys[8] && this.selectedUnitSize > 1) {
					--this.selectedUnitSize;
				}
			} else if (this.redoKey != null) {
				if (GameCanvas.pressedKeys[2] || GameCanvas.pressedKeys[8]) {
					this.selectedRow = 1 - this.selectedRow;
				} else if (GameCanvas.pressedKeys[4]) {
					// (col + 2) % 3 steps left with wrap-around: column 0 goes to 2.
					this.selectedCol = (this.selectedCol + 2) % 3;
				} else if (GameCanvas.pressedKeys[6]) {
					this.selectedCol = (this.selectedCol + 1) % 3;
				}

				for (int i = 0; i < 6; ++i) {
					// The same 40 x 40 tiles that paint draws. Tapping the cursor tile acts as the
					// fire key, and any other tap moves the cursor.
					if (GameCanvas.releaseFlag && GameCanvas.isPointerInRect(GameCanvas.halfWidth - 60 + i % 3 * 40, 60 + i / 3 * 40, 40, 40)) {
						if (this.selectedRow * 3 + this.selectedCol == i) {
							GameCanvas.pressedKeys[5] = true;
						}

						this.selectedRow = i / 3;
						this.selectedCol = i % 3;
					}
				}
			}
		} else if (this.stakePrompt != null) {
			if (GameCanvas.pressedKeys[4]) {
				// Adding length - 1 keeps the index non-negative: option 0 goes to 4.
				this.selectedOption = (this.selectedOption + this.options.length - 1) % this.options.length;
			} else if (GameCanvas.pressedKeys[6]) {
				this.selectedOption = (this.selectedOption + 1) % this.options.length;
			}
		} else if (this.softKeyMiddle == this.stakeButton) {
			this.selectPlayer(this.currentPlayerId);
		}

		// Arrows are consumed so super.update() does not act on them too.
		GameCanvas.pressedKeys[2] = GameCanvas.pressedKeys[4] = GameCanvas.pressedKeys[6] = GameCanvas.pressedKeys[8] = false;
		super.update();
	}

	public final void paint(Graphics g) {
		if (this.isLocked()) {
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			g.drawImage(this.background, 0, 0, 0);
			for (int i = 0; i < this.maxPlayers; ++i) {
				if (this.players[i] != null && this.players[i].id != -1) {
					// The current player's label is yellow, other seated players' labels blue.
					ScrollPanel.drawBevelRect(g, this.slotPositions[i].x, this.slotPositions[i].y, 60, 15, 1, i == this.indexOfPlayer(this.currentPlayerId) ? 0xFFD56E : 0x72BEED, 0x2B6589);
					TextUtil.drawText(g, this.players[i].name, this.slotPositions[i].x + 30, this.slotPositions[i].y + 7, 0x3A001E, 3);
				}
			}
		}

		super.paint(g);
		int left = GameCanvas.halfWidth - 60;
		for (int i = 0; i < 6; ++i) {
			int tileX = left + i % 3 * 40;
			int tileY = 60 + i / 3 * 40;
			boolean cursor = this.redoKey != null && i == this.selectedRow * 3 + this.selectedCol;
			ScrollPanel.drawTileFrame(g, tileX, tileY, 0, 0, cursor ? 0xFF0000 : 0x2B6589, 0xFFFFFF);
			TextUtil.drawText(g, faces[i], tileX + 20, tileY + 5, 0x3A001E, 17);
			int total = 0;
			for (int seat = 0; seat < this.maxPlayers; ++seat) {
				total += this.placements[seat][i];
			}

			// The cursor tile shows the pending size, for example "x2"; otherwise a tile anyone
			// bet on shows this player's units over the total, for example "2/5".
			String units = cursor && this.pendingPlacement ? "x" + this.selectedUnitSize : (total > 0 ? this.placements[this.mySeat][i] + "/" + total : "");
			TextUtil.drawText(g, units, tileX + 20, tileY + 22, 0xFF0000, 17);
		}

		if (this.dice != null) {
			for (int i = 0; i < 3; ++i) {
				// Each die's value picks its face name.
				ScrollPanel.drawTag(g, left + i * 40 + 5, 38, faces[this.dice[i]]);
			}
		}

		if (this.timer > 0) {
			// Seconds left, rounded up from the tick count.
			ScrollPanel.drawTag(g, left + 125, 60, "" + (this.timer + 19) / 20);
		}

		if (this.stakePrompt != null) {
			ScrollPanel.fillRoundedBox(g, GameCanvas.halfWidth - 70, 145, 140, 24, 16770947);
			// Shows the chosen stake between arrows, for example "Mức cược: < 500 >".
			TextUtil.drawText(g, this.stakePrompt + ": < " + this.options[this.selectedOption] + " >", GameCanvas.halfWidth, 150, 3801118, 17);
		}
	}
}
