/*
 * Runs the client side of a two-seat dice battle: the server drives it through startBattle,
 * applyRoll, finishRound and showGain, and onUpdate and paint animate the result each frame. A
 * roll with an attacker seat makes that avatar slide toward the other by attackOffset, shake the
 * screen and spawn hit particles, then slide back and call resetTurn. turnFrames counts frames
 * toward a hand-over at exactly 100 that gives the roll button to nextTurnPlayerId. Once
 * resultReady is set, the next hit ends the battle, and roundLost counts animFrame down to reset
 * the room.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.WonderZooMidlet;

/**
 * The single instance comes from getInstance, and the private constructor pre-renders the arena
 * into background2.
 */
public final class BattleScreen extends RoomScreen {
	private MenuItem rollButton;
	private int timer;
	private int timerLimit;

	private int idleTimer;
	private boolean blinking;
	private int[] scores;
	private int[] attempts;
	
	/**
	 * Frame index passed to the speech bubble; it shows a roll value, cycles 1 to 6 while
	 * myTurnDone is set, and counts down after a lost round.
	 */
	private short animFrame;
	private int frameTick;
	private short spriteFrame;
	private boolean myTurnDone;
	private int animTick;

	/**
	 * Screen shake offsets, added to every drawn position and decayed toward zero in onUpdate.
	 */
	private int shakeX;
	private int shakeY;

	private boolean resultReady;
	private int winnerId;
	private boolean roundLost;

	private boolean attacking;
	/**
	 * Seat of the avatar sliding in an attack and seat of the one being hit, each 0 or 1.
	 */
	private byte activeIndex;
	private byte opponentIndex;
	/**
	 * Signed distance the attacker has travelled from its slot; it changes in steps of 5 until its
	 * size reaches attackDistance.
	 */
	private int attackOffset;
	private int attackDistance;
	private boolean returning;

	private int currentTurnIndex;
	private int groundY;
	private Image background2;

	private static BattleScreen instance;

	private static String[] winTexts = {
		"HeHe, th\u1eafng r\u1ed3i",
		"H\u1eadn \u0111\u1eddi v\u00f4 \u0111\u1ed1i!",
		"Hay kh\u00f4ng b\u1eb1ng h\u00ean",
		"Ch\u1ebft m\u00e0y ch\u01b0a",
		"Cho m\u00e0y ch\u1eeba",
		"Qu\u00e1 d\u1ec5 d\u00e0ng",
		"\u0110\u1ed1i th\u1ee7 qu\u00e1 k\u00e9m",
		"Th\u1eafng r\u00f9i!!!",
		"\u0110\u1ea7u \u00f3c ngu si, t\u1ee9 chi ph\u00e1t tri\u1ec3n"
	};

	private static String[] loseTexts = {
		"\u0110au qu\u00e1 !",
		"Ch\u1ebft tui r\u1ed3i",
		"H\u00ean gh\u00ea !",
		"Hix hix",
		"Hu hu",
		"Xui qu\u00e1 !",
		"N\u1ea3n thi\u1ec7t",
		"V\u00e3i qu\u00e1",
		"...",
		"Nh\u01b0\u1eddng 1 l\u01b0\u1ee3t \u0111\u00f3",
		"Hay \u0111\u00f3",
		"Ac thi\u1ec7t !",
		"R\u00f5 n\u1ea3n",
		"Th\u00fai h\u1ebbo r\u00f9i",
		"X\u00fai qu\u1ea9y"
	};

	private int turnIndex;
	private int messageTargetId;
	private int messageAmount;
	private String pendingMessage;

	public static BattleScreen getInstance() {
		if (instance == null) {
			instance = new BattleScreen(2);
		}

		return instance;
	}

	/**
	 * Drops the large arrays and images, so the next getInstance builds a new screen and reloads
	 * map 3 and the background.
	 */
	public static void releaseInstance() {
		if (instance != null) {
			instance.attempts = null;
			instance.scores = null;
			instance.background2 = null;
			instance.background = null;
			instance.players = null;
			instance.slotPositions = null;
		}

		instance = null;
	}

	private BattleScreen(int capacity) {
		super(2);
		idleTimer = RecordUtil.randomRange(20, 40);
		blinking = false;
		animFrame = 0;
		frameTick = 0;
		spriteFrame = 0;
		myTurnDone = false;
		animTick = 0;
		shakeX = 0;
		shakeY = 0;
		resultReady = false;
		roundLost = false;
		attacking = false;
		activeIndex = 0;
		opponentIndex = 0;
		attackOffset = 0;
		returning = false;
		wideLayout = true;
		// Seat 0 stands 10 px from the left and seat 1 stands 70 px from the right edge, at the
		// same height; z holds the facing passed to drawPose.
		slotPositions[0] = new Point(10, GameCanvas.screenHeight - 150);
		slotPositions[0].z = 0;
		slotPositions[1] = new Point(GameCanvas.screenWidth - 70, slotPositions[0].y);
		slotPositions[1].z = 1;
		rollButton = new MenuItem("\u0110\u1ed5 x\u00fac x\u1eafc", new RollDiceAction(this));
		scores = new int[2];
		attempts = new int[2];
		groundY = GameCanvas.screenHeight;
		MapRenderer.instance.loadMap(3);
		background2 = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
		Graphics graphics = this.background2.getGraphics();
		int screenWidth = GameCanvas.screenWidth;
		int groundHeight = GameCanvas.screenHeight;
		graphics.setClip(0, 0, screenWidth, groundHeight + 10);
		graphics.setColor(9167615);
		graphics.fillRect(0, 0, screenWidth, groundHeight);
		// Top of the ground strip, 168 px above the bottom; map tiles are pasted every 168 px
		// along it.
		int gY = groundHeight - 168;
		int hintY = gY - Assets.instance.hintImage.getHeight() + 48;
		int tileWidth = Assets.instance.hintImage.getWidth();

		int i;
		for(i = 0; i < screenWidth; i += tileWidth) {
			graphics.drawImage(Assets.instance.hintImage, i, hintY, 20);
		}

		for(i = 0; i < screenWidth; i += 168) {
			MapRenderer.instance.paintMap(graphics, i, gY);
		}

		int panelX = screenWidth / 2 - (Assets.instance.buttonImage.getWidth() >> 1);
		int barWidth = Assets.instance.barImage.getWidth();
		gY += 10;

		// bars left of the title panel, stepping before drawing
		i = screenWidth / 2 - (Assets.instance.buttonImage.getWidth() >> 1) + 5;
		// Stepping before drawing puts the first bar fully left of the start. With a start of 100
		// and a bar 40 wide, bars go at 60, 20 and -20, so the left edge is covered.
		while (i >= 0) {
			i -= barWidth;
			graphics.drawImage(Assets.instance.barImage, i, gY, 20);
		}

		for(i = screenWidth / 2 + (Assets.instance.buttonImage.getWidth() >> 1) - 5; i <= screenWidth; i += barWidth) {
			graphics.drawImage(Assets.instance.barImage, i, gY, 20);
		}

		graphics.drawImage(Assets.instance.buttonImage, panelX, gY + barWidth, 36);
		TextUtil.drawText(graphics, "\u0110\u1ea5u tr\u01b0\u1eddng", screenWidth / 2, gY + barWidth - Assets.instance.buttonImage.getHeight() + 17, 16777215, 3);
	}

	public final void enterZone(byte zoneId, byte roomId, Vector players, int ownerId, int gold) {
		super.enterZone(zoneId, roomId, players, ownerId, gold);
	}

	/**
	 * Resets scores, loads each seat's attempts and locks the room. turnFrames is set to 101 so
	 * the frame-100 hand-over in onUpdate does not fire, and the roll button is handed out here
	 * directly.
	 */
	public final void startBattle(int playerId, short turnTime, short seat0Attempts, short seat1Attempts) {
		GameCanvas.closeDialog();
		scores[0] = scores[1] = 0;
		attempts[0] = seat0Attempts;
		attempts[1] = seat1Attempts;
		lockRoom();
		nextTurnPlayerId = playerId;
		turnFrames = 101;
		if (playerId == WonderZooMidlet.m_myPlayerInfo.id) {
			softKeyMiddle = rollButton;
		} else {
			softKeyMiddle = null;
		}

		timerLimit = turnTime;
		timer = timerLimit;
		roundLost = false;
		resultReady = false;
		myTurnDone = false;
		returning = false;
		// turnIndex is set to the seat opposite the starting player; paint shows the countdown tag
		// on the seat that is not turnIndex.
		turnIndex = currentTurnIndex = indexOfPlayer(playerId) == 0 ? 1 : 0;
		if (currentTurnIndex == turnIndex && players[turnIndex].id == WonderZooMidlet.m_myPlayerInfo.id) {
			myTurnDone = true;
		}

	}

	public final void paint(Graphics s) {
		// Undoes any translation left by earlier drawing, so all coordinates below are screen
		// coordinates.
		s.translate(-s.getTranslateX(), -s.getTranslateY());
		s.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		s.drawImage(background2, shakeX, shakeY, 0);
		ScrollPanel.drawSpeechBubble(s, animFrame, GameCanvas.halfWidth, groundY - 168 + Assets.instance.barImage.getHeight() - Assets.instance.buttonImage.getHeight() - 5, spriteFrame, blinking);
		if (isLocked()) {
			for(int i = 0; i < maxPlayers; ++i) {
				if (players[i].id != -1) {
					int z = i;
					players[i].draw(s, slotPositions[i].x, 5, 75);
					ScrollPanel.drawStrengthBars(s, slotPositions[i].x + 25, 40, players[i].sprite.stats.level, attempts[i], players[i].sprite.power);
					// The attacker is drawn in pose 1 at its slid position. After a lost round,
					// and during the return slide, the seat that was hit uses pose 3, and every
					// other case uses pose 0; facing 1 adds 30 px to x.
					if (attacking && i == activeIndex) {
						players[i].sprite.drawPose(s, 1, 1, shakeX + attackOffset + slotPositions[i].x + (slotPositions[i].z == 1 ? 30 : 0), shakeY + groundY - 50, slotPositions[i].z);
					} else if (roundLost) {
						if (i == opponentIndex) {
							players[i].sprite.drawPose(s, 1, 3, shakeX + slotPositions[i].x + (slotPositions[i].z == 1 ? 30 : 0), shakeY + groundY - 50, slotPositions[i].z);
						} else {
							players[i].sprite.drawPose(s, 1, 0, shakeX + slotPositions[i].x + (slotPositions[i].z == 1 ? 30 : 0), shakeY + groundY - 50, slotPositions[i].z);
						}
					} else if (i == opponentIndex && returning) {
						players[i].sprite.drawPose(s, 1, 3, shakeX + slotPositions[i].x + (slotPositions[i].z == 1 ? 30 : 0), shakeY + groundY - 50, slotPositions[i].z);
					} else {
						players[i].sprite.drawPose(s, 1, 0, shakeX + slotPositions[i].x + (slotPositions[i].z == 1 ? 30 : 0), shakeY + groundY - 50, slotPositions[i].z);
					}

					Avatar avatar;
					if ((avatar = players[i]).sprite.visible) {
						avatar.sprite.labelPos.z = slotPositions[i].z;
						// The label follows the attacker's slide; outside an attack attackOffset
						// is 0, so the label sits on the slot.
						if (z == activeIndex) {
							avatar.sprite.labelPos.x = attackOffset + slotPositions[i].x + (slotPositions[i].z == 1 ? 30 : 0);
						} else {
							avatar.sprite.labelPos.x = slotPositions[i].x + (slotPositions[i].z == 1 ? 30 : 0);
						}

						avatar.sprite.labelPos.y = groundY - 50;
						avatar.sprite.paint(s);
					}

					TextUtil.drawText(s, scores[z] + "", slotPositions[z].x + 25, 45, 3801118, 0);
					if (z != turnIndex && !resultReady) {
						ScrollPanel.drawTag(s, slotPositions[z].x, 38, "" + timer);
					}
				}
			}
		}

		super.paint(s);
	}

	public final void onUpdate() {
		BattleScreen screen = this;
		// Each frame the shake flips sign and loses 1 in size: 4 becomes -3, then 2, then -1, then
		// 0.
		if (shakeX != 0) {
			int sign = screen.shakeX < 0 ? -1 : 1;
			screen.shakeX -= 2 * screen.shakeX - sign;
		}
		if (screen.shakeY != 0) {
			int sign = screen.shakeY < 0 ? -1 : 1;
			screen.shakeY -= 2 * screen.shakeY - sign;
		}

		// The bubble blinks while idleTimer is 1 or 0, and at -1 the timer is refilled from
		// RecordUtil.randomRange(20, 40).
		--idleTimer;
		if (idleTimer < 2) {
			blinking = true;
		}

		if (idleTimer < 0) {
			blinking = false;
			idleTimer = RecordUtil.randomRange(20, 40);
		}

		++frameTick;
		// spriteFrame advances every third update and wraps within 0 to 3.
		if (frameTick > 2) {
			++spriteFrame;
			spriteFrame = (short)(spriteFrame % 4);
			frameTick = 0;
		}

		if (myTurnDone) {
			++animTick;
			animFrame = (short)(animTick % 6 + 1);
		}

		BattleScreen battle = this;
		if (screen.attacking) {
			// On the way back the offset moves 5 px away from the opponent. Because the outward
			// trip also stepped by 5, it lands exactly on 0, and resetTurn then clears the attack.
			if (battle.returning) {
				battle.players[battle.activeIndex].sprite.tick();
				if (battle.slotPositions[battle.opponentIndex].x > battle.slotPositions[battle.activeIndex].x) {
					battle.attackOffset -= 5;
				} else {
					battle.attackOffset += 5;
				}

				if (Math.abs(battle.attackOffset) <= 0) {
					battle.resetTurn();
				}
			} else {
				battle.players[battle.activeIndex].sprite.tick();
				if (battle.slotPositions[battle.opponentIndex].x > battle.slotPositions[battle.activeIndex].x) {
					battle.attackOffset += 5;
				} else {
					battle.attackOffset -= 5;
				}

				// Impact: the attacker turns to face back, the return starts, the screen shakes,
				// and ten particles of shrinking size plus a burst and a floating "-1" text appear
				// at the hit seat.
				if (Math.abs(battle.attackOffset) >= battle.attackDistance) {
					if (battle.slotPositions[battle.activeIndex].z == 0) {
						battle.slotPositions[battle.activeIndex].z = 1;
					} else {
						battle.slotPositions[battle.activeIndex].z = 0;
					}

					battle.returning = true;
					battle.shakeX = RecordUtil.randomRange(2, 5);
					battle.shakeY = RecordUtil.randomRange(2, 5);
					int offsetX = 15;
					if (battle.opponentIndex != 0) {
						offsetX = 0;
					}

					int moveOffset = 0;
					if (battle.opponentIndex == 0) {
						moveOffset = battle.players[battle.opponentIndex].sprite.stats.moves[1].damage;
					}

					for(int n = 0; n < 10; ++n) {
						int dirX = RecordUtil.randomInt(2);
						int dirY = RecordUtil.randomInt(2);
						// Stops both directions from being 0, so every particle moves.
						if (dirX == 0 && dirX == dirY) {
							dirX = 1;
						}

						int size = 3;
						if (n > 4) {
							size = 2;
						}

						if (n > 7) {
							size = 1;
						}

						ParticleEffect particle;
						(particle = new ParticleEffect()).init(battle.slotPositions[battle.opponentIndex].x + offsetX + moveOffset, GameCanvas.screenHeight - 70, dirX, dirY, (byte)size, (byte)8);
					}

					ParticleEffect effect;
					(effect = new ParticleEffect()).init(battle.slotPositions[battle.opponentIndex].x + offsetX + moveOffset, GameCanvas.screenHeight - 70, 0, 0, (byte)2, (byte)7);
					FloatingText hitText;
					(hitText = new FloatingText()).init("-1 gi\u1ecdt", battle.slotPositions[battle.opponentIndex].x + offsetX + moveOffset, GameCanvas.screenHeight - 70, '\uff00', 0);
					Avatar loser;
					(loser = battle.findPlayerById(battle.players[battle.opponentIndex].id)).sprite.say(loseTexts[RecordUtil.randomRange(0, loseTexts.length)]);
					loser.sprite.bubbleTimer = 50;
					// When the server has already reported the result, this hit is the final one:
					// the winner speaks and endBattle shows the outcome.
					if (battle.resultReady) {
						battle.myTurnDone = false;
						battle.roundLost = true;
						Avatar winner;
						(winner = battle.findPlayerById(battle.players[battle.activeIndex].id)).sprite.say(winTexts[RecordUtil.randomRange(0, winTexts.length)]);
						winner.sprite.bubbleTimer = 50;
						battle.endBattle();
					}
				}
			}
		}

		if (isLocked()) {
			++turnFrames;
			// At 20 updates per step, the on-screen timer drops by one every 20 frames and stops
			// at 0.
			if (turnFrames % 20 == 0 && timer > 0) {
				--timer;
			}

			// applyRoll's attack branch sets turnFrames to 0, so the turn passes 100 frames later,
			// after the attack has played; the other paths set 101 to skip this.
			if (turnFrames == 100) {
				int turnPlayerId = nextTurnPlayerId;
				BattleScreen turnScreen = this;
				nextTurnPlayerId = turnPlayerId;
				if (turnPlayerId == WonderZooMidlet.m_myPlayerInfo.id) {
					turnScreen.resetTurn();
					turnScreen.timer = turnScreen.timerLimit;
					turnScreen.softKeyMiddle = turnScreen.rollButton;
				} else {
					turnScreen.softKeyMiddle = null;
				}

				if (turnScreen.resultReady) {
					turnScreen.softKeyMiddle = null;
				}

				timer = timerLimit;
			}

			for(int index = 0; index < maxPlayers; ++index) {
				Avatar avatar;
				(avatar = players[index]).sprite.update();
			}

			// After a lost round animFrame falls by one every 20 frames; from 5, set by
			// finishRound, the room resets after about 100 frames.
			if (roundLost) {
				++animTick;
				if (animTick % 20 == 0) {
					--animFrame;
				}

				if (animFrame <= 0) {
					resetRoom();
					GameCanvas.closeDialog();
				}
			}
		}

		super.onUpdate();
	}

	/**
	 * Ends an attack: it clears both dice scores and the slide, and turns the attacker back to its
	 * seat's default facing (seat 0 faces 0, seat 1 faces 1).
	 */
	private void resetTurn() {
		scores[0] = 0;
		scores[1] = 0;
		if (!roundLost) {
			animFrame = 0;
		}

		attacking = false;
		attackOffset = 0;
		returning = false;
		slotPositions[activeIndex].z = activeIndex;
	}

	/**
	 * Records the winner and arms the ending. If gameOver is false, the ending waits for the next
	 * hit in onUpdate.
	 */
	public final void finishRound(int playerId, boolean gameOver) {
		resultReady = true;
		winnerId = playerId;
		animFrame = 5;
		animTick = 0;
		if (gameOver) {
			endBattle();
		}

	}

	private void endBattle() {
		BattleScreen screen = this;
		// Applies the gain that showGain held back after the result arrived. The local player's
		// info and the matching avatar each get messageAmount added to coins[0], and the reason
		// and amount float above the seat only when the local player is that target and the
		// winner.
		int slot = indexOfPlayer(screen.messageTargetId);
		Avatar target = screen.findPlayerById(screen.messageTargetId);
		Avatar info;
		if (screen.messageTargetId == WonderZooMidlet.m_myPlayerInfo.id && screen.messageTargetId == screen.winnerId) {
			FloatingText reasonText;
			(reasonText = new FloatingText()).init(screen.pendingMessage, screen.slotPositions[slot].x, 100, 16776960, 0);
			FloatingText amountText;
			(amountText = new FloatingText()).init("" + screen.messageAmount, screen.slotPositions[slot].x, 110, 16776960, 0);
		}

		if (screen.messageTargetId == WonderZooMidlet.m_myPlayerInfo.id) {
			info = WonderZooMidlet.m_myPlayerInfo;
			info.coins[0] += screen.messageAmount;
		}

		if (target != null) {
			info = target;
			info.coins[0] += screen.messageAmount;
		}

		screen.myTurnDone = false;
		screen.softKeyMiddle = null;
		String message;
		if (screen.winnerId == WonderZooMidlet.m_myPlayerInfo.id) {
			if (screen.gold > 0) {
				// Reward shown to a winner is twice the stake less a fifth of it: with gold 100 it
				// is 200 - 20 = 180.
				int reward = (screen.gold << 1) - screen.gold / 5;
				message = "B\u1ea1n \u0111\u00e3 chi\u1ebfn th\u1eafng!\nB\u1ea1n \u0111\u01b0\u1ee3c: " + reward;
			} else {
				message = "B\u1ea1n \u0111\u00e3 chi\u1ebfn th\u1eafng!";
			}
		} else if (screen.gold > 0) {
			message = "B\u1ea1n \u0111\u00e3 thua!\nB\u1ea1n b\u1ecb tr\u1eeb: " + screen.gold;
		} else {
			message = "B\u1ea1n \u0111\u00e3 thua!";
		}

		GameCanvas.showOkDialog(message, new CloseBattleResultAction(this));

		// Marks every other player inactive, leaving only currentPlayerId active.
		for(int index = 0; index < screen.players.length; ++index) {
			if (screen.players[index] != null && screen.players[index].id != screen.currentPlayerId) {
				screen.players[index].active = false;
			}
		}

	}

	/**
	 * Stores the roll for the roller's seat. attackerSeat is -1 when no attack follows; in that
	 * case the turn passes at once, and a draw shows a floating text at screen centre.
	 */
	public final void applyRoll(int rollerId, byte roll, int nextTurnPlayerId, boolean draw, int attackerSeat) {
		int index = indexOfPlayer(rollerId);
		scores[index] = roll;
		animFrame = roll;
		animTick = 0;
		myTurnDone = false;
		timer = timerLimit;
		turnIndex = index;
		if (attackerSeat != -1) {
			attacking = true;
			activeIndex = (byte)attackerSeat;
			opponentIndex = 0;
			if (activeIndex == opponentIndex) {
				opponentIndex = 1;
			}

			short range = players[opponentIndex].sprite.stats.ranges[1];
			// The attacker stops short of the other slot by the target's ranges[1]. With slots 170
			// px apart and a range of 30, it travels 140 px in 28 updates.
			attackDistance = Math.abs(slotPositions[0].x - slotPositions[1].x) - range;
			timer = 0;
			// The seat being hit loses one attempt, which paint shows in its strength bars.
			attempts[1 - attackerSeat]--;
			turnFrames = 0;
			this.nextTurnPlayerId = nextTurnPlayerId;
			softKeyMiddle = null;
		} else {
			this.nextTurnPlayerId = nextTurnPlayerId;
			turnFrames = 101;
			if (nextTurnPlayerId == WonderZooMidlet.m_myPlayerInfo.id) {
				softKeyMiddle = rollButton;
			} else {
				softKeyMiddle = null;
			}

			if (draw) {
				FloatingText drawText;
				(drawText = new FloatingText()).init("H\u00f2a", GameCanvas.halfWidth, GameCanvas.halfHeight, '\uff00', 0);
			}
		}

	}

	public final void sendChat(String text) {
		super.sendChat(text);
	}

	/**
	 * Once the result is known, the gain is stored instead of shown, so that endBattle can show it
	 * with the outcome.
	 */
	public final void showGain(int playerId, int amount, String reason) {
		if (!resultReady) {
			super.showGain(playerId, amount, reason);
		} else {
			this.messageTargetId = playerId;
			this.messageAmount = amount;
			this.pendingMessage = reason;
		}
	}

	static boolean setMyTurnDone(BattleScreen bs, boolean val) {
		return bs.myTurnDone = true;
	}

	/**
	 * Package-level static accessors that let other classes in the package reach private turn
	 * state.
	 */
	static int setTimer(BattleScreen bs, int val) {
		return bs.timer = val;
	}

	static int getTimerLimit(BattleScreen bs) {
		return bs.timerLimit;
	}
}
