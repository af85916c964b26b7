/*
 * Models one pet on the farm screen. Each tick, update() runs a small state machine (idle, wander,
 * eat, dance, walk to the queue, leave to the right) that moves position along straight-line
 * paths. The paint methods draw the pet from its species sprites in shopItem, or from generic tile
 * sprites when the species lookup gave null. A path is planned once while moving is false, then
 * replayed one step per tick until steps runs out, and arrival picks the next state. Paint calls
 * also advance shared timers (idleTimer, eyeFrame, frameIndex), so drawing and updating together
 * drive blinking and walk frames.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public class PetCard extends ItemInfoPopup {
	/**
	 * state is one of the STATE_ constants below; stage indexes every per-stage species array (0
	 * young, 1 grown, as set by setAge).
	 */
	public int state, stage;
	public Point position = new Point();
	/**
	 * diseaseId values 0 and -1 both mean no disease, in the status icons and in paintInfo alike.
	 */
	public int age, hunger, energy, happiness, gender, intelligence, diseaseId;
	public boolean sick, dirty, loved, away;
	public ShopItem shopItem;
	// the pet as its callers name it: species, room seat (labelPos, level and bonus bars, frame = stage shown),
	// farm actions (feeding, pending packet, bath), -7's fields
	public ShopItem item, data, owner, sprite, stats, body;
	public String name;
	public Point labelPos = position;
	public int level, maxLevel, power, frame, mood, feedState, feedMode, foodId, pendingAction, pendingArg, offsetX;
	/**
	 * The wander box a caller sets up; setTarget copies it into minX/minY/rangeX/rangeY, which
	 * update() actually uses.
	 */
	public int areaX, areaY, areaWidth, areaHeight;
	public boolean selected, hasBubble, hasPendingAction, playEffect, hungry, canHarvest, fed, hidden, isNew, hatching;

	public boolean bubbleVisible = false;
	/**
	 * Number of tickBubble calls a speech bubble stays up before it is hidden.
	 */
	public int bubbleDuration = 200;
	public int bubbleTimer = 0;
	public int animFrame = 0, animTimer = 0;

	/**
	 * Wander bounds read by update(): rangeX of 0 makes update() only blink, and y is clamped to
	 * minY..minY+rangeY.
	 */
	public int minX, minY, rangeX, rangeY;
	private String bubbleText;

	/**
	 * Ticks left before the idle pet starts wandering; it is also the rest countdown after
	 * arriving in a queue or at the exit.
	 */
	private int stateTimer = RecordUtil.randomRange(100, 200);
	private int changeTimer = RecordUtil.randomRange(50, 100);
	/**
	 * While the pet is idle, 0 means plain idle, and the two _BY_TOGGLE constants mean it is
	 * resting after reaching the queue or the exit.
	 */
	public int restState = 0;
	private int emoteFrame = 0;
	private int heartFrame = 0, heartTimer = 0;
	private int bob;
	public int extraDays;

	/**
	 * Path state for one straight-line move: startX/startY is the exact float position, and
	 * stepX/stepY are added each tick for steps ticks.
	 */
	private float startX, startY, stepX, stepY, deltaX, deltaY;
	private int steps;
	public boolean moving = false;
	private int screenX, screenY;

	private int frameTicks = 0;
	private int frameIndex = 0;
	public boolean hasWandered = false;

	private int eyeFrame = 0;
	/**
	 * Countdown to the next blink; the last two ticks of each 20-30 tick cycle show the
	 * eyes-closed head frame.
	 */
	private int idleTimer = RecordUtil.randomRange(20, 30);

	/**
	 * The growth threshold is lifeDays * 480 age units. For example, lifeDays 3 gives 1440, so age
	 * 1500 is stage 1 and age 1000 is stage 0. Without a species the pet is always drawn as stage
	 * 1.
	 */
	public void setAge(int age) {
		this.age = age;
		if (shopItem != null) {
			if (shopItem.lifeDays * 480 < this.age) {
				stage = 1;
			} else {
				stage = 0;
			}
		} else {
			this.stage = 1;
		}
	}

	/**
	 * Copies only the saved attributes, not position, state or timers. Age goes through setAge so
	 * the target's stage is recomputed against its own shopItem.
	 */
	public void copyTo(PetCard other) {
		other.id = this.id;
		other.name = this.name;
		other.text = this.text;
		other.happiness = this.happiness;
		other.intelligence = this.intelligence;
		other.gender = this.gender;
		other.setAge(this.age);
		other.diseaseId = this.diseaseId;
		other.away = this.away;
		other.sick = this.sick;
		other.dirty = this.dirty;
		other.hunger = this.hunger;
		other.extraDays = this.extraDays;
	}

	public void setLevel(int age) {
		setAge(age);
	}

	/**
	 * One species lookup fills shopItem and all its alias fields. A null result leaves every alias
	 * null, and that sends paint() to the generic paintPet path.
	 */
	public PetCard(int id) {
		this.view = this.shopItem = this.item = this.data = this.owner = this.sprite = this.stats = this.body = GameData.getInstance().getShopItem(id);
	}

	/**
	 * Unlike setTarget, leaves the wander box unchanged, so a pet whose rangeX is still 0 stays in
	 * place.
	 */
	public void moveTo(Point newPos) {
		setPosition(newPos);
	}

	public void setTarget(Point newPos) {
		minX = areaX;
		minY = areaY;
		rangeX = areaWidth;
		rangeY = areaHeight;
		setPosition(newPos);
	}

	/**
	 * Keeps the caller's Point object itself, so later moves write into it. The facing and
	 * starting state are random.
	 */
	public void setPosition(Point newPos) {
		position = newPos;
		position.direction = (byte) (RecordUtil.randomRange(0, 2) == 0 ? 0 : 1);
		state = RecordUtil.randomRange(0, 4);
	}

	/**
	 * When the facing really changes, x is shifted by the stage's turn offset so the turned sprite
	 * lines up with the old one. For example, with an offset of 6, turning to face right moves x
	 * left by 6 and turning back moves it right by 6.
	 */
	private void setDirection(int d) {
		if (shopItem != null) {

			int f = shopItem.turnOffsets[stage];

			if (d != position.direction) {
				if (d == FACE_RIGHT) {
					position.x -= f;
				} else {
					position.x += f;
				}
			}
		}
		position.direction = (byte) d;
	}

	/**
	 * Only counts while a bubble is shown; after bubbleDuration ticks it clears bubbleVisible,
	 * hasBubble and the inherited visible flag together.
	 */
	public void tickBubble() {
		if (!bubbleVisible)
			return;
		bubbleTimer++;
		if (bubbleTimer > bubbleDuration) {
			bubbleTimer = 0;
			bubbleVisible = hasBubble = visible = false;
		}

	}

	public void update() {

		tickBubble();
		// a pet seated in a room keeps its seat
		if (rangeX == 0) {
			// Returns before any state, feed or bounds handling, so a seated pet only blinks.
			updateIdle();
			return;
		}
		// FeedAction: walk to the trough with the food
		if (feedState == 1) {
			// A feed request is consumed once: the pet switches to feedMode, and pendingAction 1
			// with the food id is left for the caller to act on.
			feedState = 0;
			state = feedMode;
			pendingAction = 1;
			pendingArg = foodId;
		}
		// The heart frame advances every third tick; paintSpecies shows heartFrame % 3.
		if (loved) {
			heartTimer++;
			if (heartTimer > 2) {
				heartFrame++;
				heartTimer = 0;
			}
		}
		switch (state) {
		case STATE_IDLE:
			// Plain idle (restState 0) falls through to the shared timer block below. A resting
			// pet instead counts down here and then wanders with hasWandered and hasPendingAction
			// set; it returns early, skipping the bounds clamp.
			if (restState == 0)
				break;
			stateTimer--;
			if (stateTimer < 0) {
				hasWandered = hasPendingAction = true;
				state = STATE_WANDER;
				stateTimer = RecordUtil.randomRange(100, 200);
			}
			updateIdle();
			return;

		case STATE_WANDER:
		case STATE_JOIN_QUEUE:
		case STATE_GOOUT_SHOP: {
			// Planning branch, taken on the first tick of each leg; the else branch replays the
			// planned leg.
			if (!moving) {
				int targetX = 0, targetY = 0;

				switch (state) {
				case STATE_WANDER:
					targetX = RecordUtil.randomRange(minX, minX + rangeX);
					targetY = RecordUtil.randomRange(minY, minY + rangeY);
					break;
				case STATE_JOIN_QUEUE:
					setDirection(FACE_LEFT);
					// The queue column sits just right of the left icon, one body width in, less a
					// third of the head width.
					targetX = Assets.instance.iconLeft.getWidth() + 5 + shopItem.bodySprites[stage].width
							- shopItem.headSprites[stage].width / 3;
					// This local minY shadows the field, so the wander box is left untouched. The
					// queue band is one icon tall just above the footer, adjusted by the stage's
					// height offset.
					int minY = GameCanvas.screenHeight - GameCanvas.footerHeight
							- Assets.instance.iconLeft.getHeight() - 50 + shopItem.heightOffsets[stage];
					int maxY = minY + Assets.instance.iconLeft.getHeight() - shopItem.heightOffsets[stage];
					// A pet already at the queue column and inside the band keeps its y, so it
					// does not jitter up and down while waiting.
					if (position.x <= targetX + 5 && position.y <= maxY && position.y >= minY) {
						targetY = position.y;
						break;
					}
					targetY = RecordUtil.randomRange(minY, maxY);
					break;
				case STATE_GOOUT_SHOP:
					setDirection(FACE_RIGHT);
					// The exit point is 50 px from the right edge, 40 px below a height taken from
					// two thirds of the map's rows of 24 px.
					int queueY = GameCanvas.screenHeight - MapRenderer.instance.currentMap.rows * 24 * 2 / 3 + 10;
					targetX = GameCanvas.screenWidth - 50;
					targetY = queueY + 40;
					break;
				}
				// Move to the x position
				if (this.position.x < targetX) {
					setDirection(FACE_RIGHT);
				}
				if (this.position.x > targetX) {
					setDirection(FACE_LEFT);
				}

				final int toX = targetX, toY = targetY;
				this.deltaX = toX - this.position.x;
				this.deltaY = toY - this.position.y;

				// The longer axis sets the step count, so one axis moves 1 px per step before
				// speed is applied. For example, a delta of (30, 10) gives 30 steps and steps of
				// (1, 0.333).
				if (Math.abs(this.deltaX) > Math.abs(this.deltaY)) {
					this.steps = (int) Math.abs(this.deltaX);
				} else {
					this.steps = (int) Math.abs(this.deltaY);
				}

				this.stepX = this.deltaX / this.steps;
				this.stepY = this.deltaY / this.steps;
				float speed = 2;

				// Species speed is per stage and doubled for the queue and exit walks. In the
				// example, speed 2 turns the steps into (2, 0.667) and the count into 15; the
				// compound division truncates steps to an int.
				if (shopItem != null) {
					speed = shopItem.speeds[stage];
					if (state == STATE_JOIN_QUEUE || state == STATE_GOOUT_SHOP) {
						speed *= 2;
					}
				}
				this.stepX *= speed;
				this.stepY *= speed;
				this.steps /= speed;

				this.startX = this.position.x;
				this.startY = this.position.y;
				this.moving = true;

			} else {
				// Get in place
				this.position.x = (int) this.startX;
				this.position.y = (int) this.startY;

				this.startX += this.stepX;
				this.startY += this.stepY;
				this.steps--;

				if (this.steps <= 0) {
					this.moving = false;

					switch (state) {
					case STATE_JOIN_QUEUE: {
						int QUEUE_X = 5 + Assets.instance.iconLeft.getWidth() + shopItem.bodySprites[stage].width;
						setDirection(FACE_LEFT);
						// Still right of the queue column on arrival means another leg is planned
						// next tick; otherwise the pet rests facing left for 100 ticks.
						if (position.x > QUEUE_X + 5) {
							state = STATE_JOIN_QUEUE;
						} else {
							state = STATE_IDLE;
							restState = STATE_MOVE_TO_REST_BY_TOGGLE;
							stateTimer = 100;
						}
						break;
					}
					case STATE_GOOUT_SHOP:
						setDirection(FACE_RIGHT);
						state = STATE_IDLE;
						restState = STATE_GOOUT_SHOP_BY_TOGGLE;
						// Arrival at the exit raises served, playEffect and pendingAction 2 for
						// the caller to read after update().
						served = true;
						playEffect = true;
						pendingAction = 2;
						stateTimer = 100;
						break;
					default:
						state = RecordUtil.randomRange(0, 4);
						break;
					}
				}
			}
			// Species pets step their walk cycle by frameDelays; generic pets use a fixed
			// four-frame cycle that changes every third tick.
			if (shopItem != null) {
				advanceAnimation();
			} else {
				// Update animation
				this.animTimer++;
				if (this.animTimer > 2) {
					this.animFrame = (this.animFrame + 1) % 4;
					this.animTimer = 0;
				}
			}
			break;
		}
		}

		// Update direction/state
		if (state != STATE_WANDER && state != STATE_JOIN_QUEUE && state != STATE_GOOUT_SHOP) {
			changeTimer--;
			if (changeTimer < 0) {
				setDirection(RecordUtil.randomRange(0, 2));
				changeTimer = RecordUtil.randomRange(50, 100);
			}

			stateTimer--;
			if (stateTimer < 0) {
				state = STATE_WANDER;
				stateTimer = RecordUtil.randomRange(100, 200);
			}
		}

		// Keep the pet within bounds
		if (position.x < 0) {
			position.x = 0;
		}
		if (position.x > GameCanvas.screenWidth) {
			position.x = GameCanvas.screenWidth;
		}
		if (position.y < minY) {
			position.y = minY;
		}
		if (position.y > minY + rangeY) {
			position.y = minY + rangeY;
		}
		updateIdle();
	}

	/**
	 * Blink logic: when the timer runs out, the eyes open and a new 20-30 tick cycle starts. In
	 * the final two ticks, the species head uses frame 1 and the generic pet uses emote frame 1.
	 */
	private void updateIdle() {
		idleTimer--;

		if (shopItem != null) {
			if (idleTimer < 0) {
				eyeFrame = 0;
				idleTimer = RecordUtil.randomRange(20, 30);
			}
			if (eyeFrame == 0 && idleTimer < 2) {
				eyeFrame = 1;
				return;
			}
		} else {
			if (idleTimer < 0) {
				emoteFrame = 0;
				idleTimer = RecordUtil.randomRange(20, 30);
			}
			if (eyeFrame == 0 && idleTimer < 2) {
				emoteFrame = 1;
			}
		}
	}

	/**
	 * Generic drawing for pets without species data. A shadow is drawn 13 px below, then a body
	 * frame per state (idle 0, walking 0-1-0-2 from animFrame, eat 3, dance 4) with the head
	 * placed at offsets that depend on facing.
	 */
	public void paintPet(Graphics g) {
		g.drawImage(Assets.instance.toggleImages[1], this.position.x, this.position.y + 13, 0);
		switch (this.state) {
		case STATE_IDLE:
			if (position.direction == FACE_RIGHT) {
				Assets.instance.tileSprite.drawFrame(0, position.x, position.y, 0, g);
				Assets.instance.bigSprite.drawFrame(emoteFrame, position.x + 8, position.y - 10, 0, g);
			} else {
				Assets.instance.tileSprite.drawFrame(0, position.x, position.y, 2, g);
				Assets.instance.bigSprite.drawFrame(emoteFrame, position.x - 3, position.y - 11, 2, g);
			}
			break;
		case STATE_WANDER:
			if (animFrame == 0) {
				if (position.direction == FACE_RIGHT) {
					Assets.instance.tileSprite.drawFrame(0, position.x, position.y, 0, g);
					Assets.instance.bigSprite.drawFrame(emoteFrame, position.x + 8, position.y - 10, 0, g);
				} else {
					Assets.instance.tileSprite.drawFrame(0, position.x, position.y, 2, g);
					Assets.instance.bigSprite.drawFrame(emoteFrame, position.x - 3, position.y - 11, 2, g);
				}
			}
			if (animFrame == 1) {
				if (position.direction == FACE_RIGHT) {
					Assets.instance.tileSprite.drawFrame(1, position.x, position.y, 0, g);
					Assets.instance.bigSprite.drawFrame(emoteFrame, position.x + 10, position.y - 10, 0, g);
				} else {
					Assets.instance.tileSprite.drawFrame(1, position.x, position.y, 2, g);
					Assets.instance.bigSprite.drawFrame(emoteFrame, position.x - 5, position.y - 10, 2, g);
				}
			}
			if (animFrame == 2) {
				if (position.direction == FACE_RIGHT) {
					Assets.instance.tileSprite.drawFrame(0, position.x, position.y, 0, g);
					Assets.instance.bigSprite.drawFrame(emoteFrame, position.x + 8, position.y - 10, 0, g);
				} else {
					Assets.instance.tileSprite.drawFrame(0, position.x, position.y, 2, g);
					Assets.instance.bigSprite.drawFrame(emoteFrame, position.x - 3, position.y - 11, 2, g);
				}
			}
			if (animFrame == 3) {
				if (position.direction == FACE_RIGHT) {
					Assets.instance.tileSprite.drawFrame(2, position.x, position.y, 0, g);
					Assets.instance.bigSprite.drawFrame(emoteFrame, position.x + 9, position.y - 13, 0, g);
				} else {
					Assets.instance.tileSprite.drawFrame(2, position.x, position.y, 2, g);
					Assets.instance.bigSprite.drawFrame(emoteFrame, position.x - 5, position.y - 12, 2, g);
				}
			}
			break;
		case STATE_EAT:
			if (position.direction == FACE_RIGHT) {
				Assets.instance.tileSprite.drawFrame(3, position.x, position.y, 0, g);
				Assets.instance.bigSprite.drawFrame(emoteFrame, position.x + 10, position.y - 11, 0, g);
			} else {
				Assets.instance.tileSprite.drawFrame(3, position.x, position.y, 2, g);
				Assets.instance.bigSprite.drawFrame(emoteFrame, position.x - 5, position.y - 12, 2, g);
			}

			break;
		case STATE_DANCE:
			if (position.direction == FACE_RIGHT) {
				Assets.instance.tileSprite.drawFrame(4, position.x, position.y, 0, g);
				Assets.instance.bigSprite.drawFrame(emoteFrame, position.x + 15, position.y - 6, 0, g);
			} else {
				Assets.instance.tileSprite.drawFrame(4, position.x, position.y, 2, g);
				Assets.instance.bigSprite.drawFrame(emoteFrame, position.x - 10, position.y - 6, 2, g);
			}

			break;
		}
	}

	public boolean served = false;

	public static final int FACE_LEFT = 1;
	public static final int FACE_RIGHT = 0;

	public static final int STATE_IDLE = 0;
	public static final int STATE_WANDER = 1;
	public static final int STATE_EAT = 2;
	public static final int STATE_DANCE = 3;
	public static final int STATE_JOIN_QUEUE = 4;
	public static final int STATE_GOOUT_SHOP = 5;

	public static final int STATE_GOOUT_SHOP_BY_TOGGLE = 2;
	public static final int STATE_MOVE_TO_REST_BY_TOGGLE = 1;

	/**
	 * Computes the anchor for hearts and icons: x is shifted by the turn offset less half the head
	 * width (mirrored for the facing), and y is raised by the stage height offset.
	 */
	private void updateScreenPos() {
		screenX = position.x;
		screenY = position.y;

		int offset = shopItem.turnOffsets[stage] - shopItem.headSprites[stage].width / 2;
		screenY -= shopItem.heightOffsets[stage];
		if (position.direction == FACE_RIGHT) {
			screenX += offset;
		} else {
			screenX -= offset;
		}
	}

	/**
	 * Species drawing keyed on the live state and position. Here facing left gives transform 0 and
	 * facing right gives 2.
	 */
	public void paintSpecies(Graphics g) {
		int toggleState = 0;

		if (position.direction == PetCard.FACE_LEFT) {
			toggleState = 0;
		} else {
			toggleState = 2;
		}
		switch (this.state) {
		case STATE_IDLE:
			// While resting in the queue, the head bob toggles between 0 and a random 1-2 px
			// whenever stateTimer is a multiple of 5, with the body held still.
			if (restState == STATE_MOVE_TO_REST_BY_TOGGLE && stateTimer % 5 == 0) {
				if (bob == 0)
					bob = RecordUtil.randomRange(1, 2);
				else {
					bob = 0;
				}
			}
			g.drawImage(Assets.instance.toggleImages[stage],
					shopItem.bodySprites[stage].getDrawX(0, position.x, toggleState),
					position.y - Assets.instance.toggleImages[stage].getHeight() / 2, 0);

			shopItem.headSprites[stage].paint(g, eyeFrame, 0, position.x, position.y + bob, toggleState);
			shopItem.bodySprites[stage].paint(g, 0, 0, position.x, position.y, toggleState);

			break;
		case STATE_WANDER:
		case STATE_JOIN_QUEUE:
		case STATE_GOOUT_SHOP:
			byte f;
			// The walk cycle tables map frameIndex to the frame shared by head and body, with
			// separate tables for young and grown stages.
			if (stage == 0)
				f = shopItem.youngWalkFrames[this.frameIndex];
			else
				f = shopItem.adultWalkFrames[this.frameIndex];
			g.drawImage(Assets.instance.toggleImages[stage],
					shopItem.bodySprites[stage].getDrawX(f, position.x, toggleState),
					position.y - Assets.instance.toggleImages[stage].getHeight() / 2, 0);

			shopItem.headSprites[stage].paint(g, eyeFrame, f, position.x, position.y, toggleState);
			shopItem.bodySprites[stage].paint(g, f, f, position.x, position.y, toggleState);

			break;
		case STATE_EAT: {
			int f1;
			// Eating shows the last body frame, or the second to last when the sheet has exactly 5
			// frames.
			if (shopItem.bodySprites[stage].frameCount == 5) {
				f1 = shopItem.bodySprites[stage].frameCount - 2;
			} else
				f1 = shopItem.bodySprites[stage].frameCount - 1;

			g.drawImage(Assets.instance.toggleImages[stage],
					shopItem.bodySprites[stage].getDrawX(f1, position.x, toggleState),
					position.y - Assets.instance.toggleImages[stage].getHeight() / 2, 0);

			shopItem.headSprites[stage].paint(g, eyeFrame, f1, position.x, position.y, toggleState);
			shopItem.bodySprites[stage].paint(g, f1, f1, position.x, position.y, toggleState);

			break;
		}
		case STATE_DANCE: {
			int f1 = shopItem.bodySprites[stage].frameCount - 1;

			g.drawImage(Assets.instance.toggleImages[stage],
					shopItem.bodySprites[stage].getDrawX(f1, position.x, toggleState),
					position.y - Assets.instance.toggleImages[stage].getHeight() / 2, 0);

			shopItem.headSprites[stage].paint(g, eyeFrame, f1, position.x, position.y, toggleState);
			shopItem.bodySprites[stage].paint(g, f1, f1, position.x, position.y, toggleState);
			break;
		}
		}
		if (bubbleVisible) {
			paintSpeechBubble(g);
		}
		updateScreenPos();
		if (loved) {
			updateScreenPos();
			Assets.instance.pinSprite.drawFrame(heartFrame % 3, screenX - 3, screenY - 3, 2, g);
		}

		// A pet that is not selected shows at most one status icon, taking sick first, then dirty,
		// then an active disease. The selected pet shows the name box instead.
		if (this != FarmScreen.getInstance().selectedPet) {
			if (shopItem != null) {
				screenX -= 12;
				screenY -= 24;
				if (sick) {
					drawIcon(g, screenX, screenY, 6);
				} else if (dirty) {
					drawIcon(g, screenX, screenY, 8);
				} else if (this.diseaseId != -1 && this.diseaseId != 0) {
					drawIcon(g, screenX, screenY, 9);
				}
			}
			return;
		}
		int yHover = screenY + 5;
		int xHover = screenX;
		int barRange = this.shopItem.barLength;

		Assets.instance.boxSprite.drawFrame(19, xHover - 12, yHover - 24, 0, g);

		int textWidth = TextUtil.font.stringWidth(name);
		int hoverWidth = 50;
		// The box fits the wider of the name plus 7 px and the bars. For example, a name 60 px
		// wide gives 67, and with barLength 20 the bars need over 85, so the width becomes 90.
		if (textWidth > 50 - 7) {
			hoverWidth = textWidth + 7;
		}
		if (hoverWidth <= (barRange << 2) + 5) {
			hoverWidth = (barRange << 2) + 10;
		}

		int hoverHeight = 23;
		int y = yHover - Assets.instance.boxSprite.frameHeight;
		g.setColor(0xffffff);
		g.fillRect(xHover - hoverWidth / 2, y - 23, hoverWidth, hoverHeight - 9);
		// @NOTE: mau nen thanh bar
		g.setColor(0x72BEED);
		g.fillRect(xHover - hoverWidth / 2, y - 9, hoverWidth, 9);

		// Border
		g.setColor(0x2B6589);
		g.drawRect(xHover - hoverWidth / 2, y - 23, hoverWidth, hoverHeight);

		// Status bar and name
		int yBar = y - 7, xBar = xHover - (barRange << 1) + 1;

		ScrollPanel.drawStrengthBars(g, xBar, yBar, barRange, happiness, this.hunger);
		TextUtil.drawString(g, name, xHover, yBar - 8, 0x555759, 3);

	}

	public void tick() {
		advanceAnimation();
	}

	/**
	 * frameIndex moves once frameTicks passes the stage delay (a delay of 3 moves it every fourth
	 * call) and wraps at the length of the stage's walk table.
	 */
	public void advanceAnimation() {
		frameTicks++;
		if (frameTicks > shopItem.frameDelays[stage]) {
			if (stage == 0) {
				frameIndex = (frameIndex + 1) % (shopItem.youngWalkFrames.length);
			} else {
				frameIndex = (frameIndex + 1) % (shopItem.adultWalkFrames.length);
			}
			frameTicks = 0;
		}
	}

	public void paintFrame(Graphics g, int stage, int state, int x, int y, int dir) {
		paintAt(g, stage, state, x, y, dir);
	}

	public void drawPose(Graphics g, int stage, int state, int x, int y, int dir) {
		paintAt(g, stage, state, x, y, dir);
	}

	/**
	 * Draws any stage and state at a given spot without touching position or state. In walking
	 * poses it advances frameIndex itself, so the %= wraps the index before use.
	 */
	public void paintAt(Graphics g, int stage, int state, int x, int y, int dir) {
		int toggleState = 0;

		if (dir == PetCard.FACE_LEFT) {
			toggleState = 0;
		} else {
			toggleState = 2;
		}
		switch (state) {
		case STATE_IDLE:
			g.drawImage(Assets.instance.toggleImages[stage], shopItem.bodySprites[stage].getDrawX(0, x, toggleState),
					y - Assets.instance.toggleImages[stage].getHeight() / 2, 0);

			shopItem.headSprites[stage].paint(g, eyeFrame, 0, x, y, toggleState);
			shopItem.bodySprites[stage].paint(g, 0, 0, x, y, toggleState);

			break;
		case STATE_WANDER:
		case STATE_JOIN_QUEUE:
		case STATE_GOOUT_SHOP:
			byte f;
			if (stage == 0) {
				frameIndex %= shopItem.youngWalkFrames.length;
				f = shopItem.youngWalkFrames[frameIndex];
			} else {
				frameIndex %= shopItem.adultWalkFrames.length;
				f = shopItem.adultWalkFrames[frameIndex];
			}
			g.drawImage(Assets.instance.toggleImages[stage],
					shopItem.bodySprites[stage].getDrawX((byte) f, x, toggleState),
					y - Assets.instance.toggleImages[stage].getHeight() / 2, 0);

			shopItem.headSprites[stage].paint(g, eyeFrame, f, x, y, toggleState);
			shopItem.bodySprites[stage].paint(g, f, f, x, y, toggleState);
			frameTicks++;
			if (frameTicks > shopItem.frameDelays[stage]) {
				frameIndex++;
				frameTicks = 0;
			}
			break;
		case STATE_EAT: {
			int f1;
			if (shopItem.bodySprites[stage].frameCount == 5) {
				f1 = shopItem.bodySprites[stage].frameCount - 2;
			} else
				f1 = shopItem.bodySprites[stage].frameCount - 1;

			g.drawImage(Assets.instance.toggleImages[stage], shopItem.bodySprites[stage].getDrawX(f1, x, toggleState),
					y - Assets.instance.toggleImages[stage].getHeight() / 2, 0);

			shopItem.headSprites[stage].paint(g, eyeFrame, f1, x, y, toggleState);
			shopItem.bodySprites[stage].paint(g, f1, f1, x, y, toggleState);

			break;
		}
		case STATE_DANCE: {
			int f1 = shopItem.bodySprites[stage].frameCount - 1;

			g.drawImage(Assets.instance.toggleImages[stage], shopItem.bodySprites[stage].getDrawX(f1, x, toggleState),
					y - Assets.instance.toggleImages[stage].getHeight() / 2, 0);

			// Dancing always uses head frame 1 and skips the blink update below.
			shopItem.headSprites[stage].paint(g, 1, f1, x, y, toggleState);
			shopItem.bodySprites[stage].paint(g, f1, f1, x, y, toggleState);
			break;
		}
		}
		if (state != STATE_DANCE) {
			updateIdle();
		}
	}

	private static void drawIcon(Graphics g, int xBar, int yBar, int index) {
		Assets.instance.boxSprite.drawFrame(index, xBar, yBar, 0, g);
	}

	public void drawBackground(Graphics g, int x, int y) {
		paintSmall(g, x, y);
	}

	/**
	 * Centres the head in a 32 px cell by half the size difference. Because abs is used, a 40 px
	 * head is also shifted by 4 px.
	 */
	public void paintSmall(Graphics g, int xPos, int yPos) {
		int diffX = Math.abs(shopItem.headSprites[stage].width - 32);
		int diffY = Math.abs(shopItem.headSprites[stage].height - 32);

		shopItem.headSprites[stage].paintFrame(g, eyeFrame, xPos + diffX / 2, yPos + diffY / 2, 0);
		updateIdle();
	}

	public void paintInfo(Graphics g, int x, int y) {
		TextUtil.drawString(g, "Sức Khỏe: ", x, y, COLOR_DEFAULT_TEXT, 20);
		ScrollPanel.drawStrengthBars(g, x + TextUtil.font.stringWidth("Sức Khỏe: ") + 5, y + 6, shopItem.barLength,
				happiness, hunger);
		String s = (gender == 0 ? "Đực" : "Cái");
		TextUtil.drawString(g, "Giới Tính: " + s, x, y + 15, COLOR_DEFAULT_TEXT, 20);
		TextUtil.drawString(g, "Thông minh: " + intelligence, x, y + 30, COLOR_DEFAULT_TEXT, 20);

		// -- Stage
		if (age < shopItem.lifeDays * 480) {
			s = "Sơ sinh";
		} else if (age > shopItem.lifeDays * 1440) {
			s = "Già";
		} else {
			s = "Trưởng thành";
		}
		TextUtil.drawString(g, ("Phát Triển: " + s), x, y + 45, COLOR_DEFAULT_TEXT, 20);

		// -- Diseases
		s = "Bệnh tật: ";
		if (diseaseId == 0 || diseaseId == -1) {
			s = "Bệnh tật: Khỏe mạnh";
		} else {
			MedicineInfo d = GameData.getInstance().getDisease(diseaseId);
			// An unknown disease id leaves only the line prefix.
			if (d != null) {
				s = "Bệnh tật: " + d.name;
			}
		}
		TextUtil.drawString(g, (s), x, y + 60, COLOR_DEFAULT_TEXT, 20);

		// -- age bar
		s = "Thời Gian sống: ";
		TextUtil.drawString(g, (s), x, y + 75, COLOR_DEFAULT_TEXT, 20);

		// The bar runs from 0 to the full life of (lifeDays + extraDays) * 1440 age units, filled
		// by age.
		ScrollPanel.drawProgressBar(g, x + 80, y + 82, 60, (shopItem.lifeDays + extraDays) * 1440, age,
				COLOR_PROGRESS_BAR, COLOR_DEFAULT_TEXT);
	}

	private static final int COLOR_DEFAULT_TEXT = 0x3A001E;
	private static final int COLOR_PROGRESS_BAR = 0x91C6E1;

	/**
	 * The state argument picks the background colour only: 0, 1, or any other value. The text
	 * column starts at the larger of head width plus 10 and 40 px.
	 */
	final public void paintCard(Graphics g, int x, int y, int state) {
		if (state == 0)
			g.setColor(0xFBD634);
		else if (state == 1)
			g.setColor(0x9BE5FF);
		else
			g.setColor(0x9BFFA7);
		g.fillRoundRect(x, y, 32, 32, 5, 5);
		g.fillRoundRect(x + 20, y + 3, 130, 26, 10, 10);
		paintSmall(g, x + 2, y + 2);

		int gap = shopItem.headSprites[stage].width + 10;
		int textOffset = gap > 40 ? gap : 40;
		TextUtil.drawString(g, name, x + textOffset, y + 4, COLOR_DEFAULT_TEXT, 20);
		ScrollPanel.drawStrengthBars(g, x + textOffset, y + 20, shopItem.barLength, happiness, hunger);

		// Gender 0 uses the top 12x12 region of the sheet, and other values use the 12x14 region
		// below it.
		if (gender == 0)
			g.drawRegion(Assets.instance.shadowImage, 0, 0, 12, 12, 0, x + 130, y + 16, 3);
		else
			g.drawRegion(Assets.instance.shadowImage, 0, 12, 12, 14, 0, x + 130, y + 16, 3);
	}

	public void paintPopup(Graphics g, int x, int y) {
		paintTooltip(g, x, y);
	}

	public void paintTooltip(Graphics g, int X, int Y) {
		int wPopUp = 160;
		int hPopUp = 85;
		int orientation = 0;

		int xPopup = X, yPopup = Y;
		// When the popup would pass 20 px above the screen bottom, it is raised and moved 32 px
		// right. For example, with a screen height of 320, Y 250 becomes 215. A later overflow on
		// the right pulls it back, by a further 32 px if it was already moved.
		if (yPopup + hPopUp > GameCanvas.screenHeight - 20) {
			yPopup -= (yPopup + hPopUp - (GameCanvas.screenHeight - 20));
			xPopup += 32;
			orientation = 1;
		}
		if (xPopup + wPopUp > GameCanvas.screenWidth) {
			xPopup -= (xPopup + wPopUp - GameCanvas.screenWidth);
			if (orientation != 0) {
				xPopup -= 32;
			}
		}

		ScrollPanel.fillRoundedBox(g, xPopup, yPopup, wPopUp, hPopUp, 0xFFE783);

		int hLine = 15;
		int x = xPopup, y = yPopup + 5;
		TextUtil.drawText(g, name, x + wPopUp / 2, y, COLOR_DEFAULT_TEXT, 1);
		y += hLine;
		TextUtil.drawString(g, "Giá bán cao nhất: " + shopItem.maxSellPrice + " gold", x + 5, y, COLOR_DEFAULT_TEXT,
				4);
		y += hLine;
		TextUtil.drawString(g, "Sinh tiền: " + shopItem.incomeGold + " gold/ " + shopItem.incomeMinutes + " phút",
				x + 5, y, COLOR_DEFAULT_TEXT, 4);
		y += hLine;
		TextUtil.drawString(g, "Cấp độ sử dụng: " + shopItem.requiredLevel, x + 5, y, COLOR_DEFAULT_TEXT, 4);
		y += hLine;
		// Remaining life counts 1440 units per larger unit and 60 per smaller unit. For example,
		// with lifeDays 2, extraDays 1 and age 1000, left is 3320, so days is 2 and the remainder
		// 440 gives 7.
		int left = (shopItem.lifeDays + extraDays) * 1440 - age;
		int hour;

		String result;
		int days = left / 1440;
		if (days > 0) {
			hour = ((shopItem.lifeDays + extraDays) * 1440 - age) % 1440 / 60;
			if (hour <= 0) {
				result = " ngày, ";
				TextUtil.drawString(g, "Thời gian còn: " + days + result, x + 5, y, COLOR_DEFAULT_TEXT, 4);

			} else {
				result = " ngày, " + hour + " giờ";
				TextUtil.drawString(g, "Thời gian còn: " + days + result, x + 5, y, COLOR_DEFAULT_TEXT, 4);

			}
		} else {
			result = " giờ";
			hour = ((shopItem.lifeDays + extraDays) * 1440 - age) % 1440 / 60;
			TextUtil.drawString(g, "Thời gian còn: " + hour + result, x + 5, y, COLOR_DEFAULT_TEXT, 4);

		}
	}

	public void paintSpeechBubble(Graphics g) {
		int flip = 0;
		if (position.direction == FACE_RIGHT) {
			flip = 2;
		}
		// Text wraps at 100 px. The box is the text width plus 5, capped at 105, centred on the
		// pet, and kept on screen. It sits above the head, with one 15 px row per wrapped line.
		String[] packed = TextUtil.smallFont.wrap(bubbleText, 100);

		int bubbleY = position.y - shopItem.heightOffsets[stage] - packed.length * 15;
		int bubbleW = TextUtil.smallFont.stringWidth(bubbleText) < 100 ? TextUtil.smallFont.stringWidth(bubbleText) + 5
				: 100 + 5;

		int bubbleX = position.x - (bubbleW >> 1);
		if (bubbleX < 0) {
			bubbleX = 0;
		}
		if (bubbleX + bubbleW > GameCanvas.screenWidth) {
			bubbleX = GameCanvas.screenWidth - bubbleW;
		}
		bubbleY -= 10;
		ScrollPanel.drawBevelRect(g, bubbleX, bubbleY, bubbleW, packed.length * 15, 1, 0xffffff, 0x72BEED);

		for (int i = 0; i < packed.length; i++) {
			TextUtil.drawString(g, packed[i], bubbleX + 3, bubbleY + i * 15, 0, 20);
		}
		bubbleY += 10;

		// The tail image is flipped and nudged to the side the pet faces, and it is drawn near the
		// bottom row of the box.
		int xOffset = position.direction == FACE_RIGHT ? -2 : -8;

		// Draw dialogue
		g.drawRegion(Assets.instance.doorImage, 0, 0, 10, 10, flip, position.x + xOffset,
				bubbleY + (packed.length * 15) - 15 + 4, 0);
	}

	public void paint(Graphics g) {
		if (shopItem != null)
			paintSpecies(g);
		else
			paintPet(g);
	}

	/**
	 * Shows the text until tickBubble hides it after bubbleDuration ticks. bubbleTimer is not
	 * reset here.
	 */
	public void say(String text) {
		this.bubbleText = text;
		bubbleVisible = hasBubble = visible = true;
	}
}
