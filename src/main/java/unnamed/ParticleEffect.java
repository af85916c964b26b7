/*
 * Short-lived animated particle whose look and motion are set by a type byte given in init. Each
 * tick, update moves the inherited position, advances the frame and removes the effect from
 * GameCanvas.effects once its lifetime or a screen bound is passed. paint draws the current frame
 * from a sprite strip or, for types 7 and 8, a fixed region of the frame image. Types with no case
 * draw nothing and only age.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class ParticleEffect extends Effect {

	private Sprite sprite;
	private Image image;
	/**
	 * For most types x and y serve as the per-tick step; for type 8 only their signs matter, as a
	 * direction.
	 */
	private int x;
	private int y;
	private int frame;
	private int tick;
	private byte type;
	private byte speed;

	/**
	 * This behaves as the six-argument init with speed 0. As a result, types 9 to 12 last a single
	 * update, and types 7 and 8 advance a frame on every update.
	 */
	public final void init(int parentX, int parentY, int offsetX, int offsetY,
			byte effectType) {
		super.show(parentX, parentY);
		this.x = offsetX;
		this.y = offsetY;
		this.type = effectType;
		this.frame = 0;
		this.tick = 0;
		this.speed = 0;
		switch (effectType) {
		case 9:
			this.sprite = new Sprite(Assets.instance.animFrames[0], 7, 7);
			break;
		case 10:
			this.sprite = new Sprite(Assets.instance.animFrames[1], 7, 7);
			break;
		case 11:
			this.sprite = new Sprite(Assets.instance.animFrames[2], 7, 7);
			break;
		case 12:
			this.sprite = new Sprite(Assets.instance.animFrames[3], 7, 7);
			break;
		case 0:
			this.sprite = new Sprite(Assets.instance.coinImage, 30, 30);
			break;
		case 3:
			this.sprite = new Sprite(Assets.instance.starImage, 10, 10);
			break;
		case 6:
			this.sprite = new Sprite(Assets.instance.tabImage, 19, 13);
			break;
		case 7:
		case 8:
			this.image = Assets.instance.frameImage;
		}
	}

	public final void init(int parentX, int parentY, int offsetX, int offsetY,
			byte speed, byte effectType) {
		super.show(parentX, parentY);
		this.x = offsetX;
		this.y = offsetY;
		this.type = effectType;
		this.speed = speed;
		this.frame = 0;
		this.tick = 0;
		switch (effectType) {
		case 9:
			this.sprite = new Sprite(Assets.instance.animFrames[0], 7, 7);
			break;
		case 10:
			this.sprite = new Sprite(Assets.instance.animFrames[1], 7, 7);
			break;
		case 11:
			this.sprite = new Sprite(Assets.instance.animFrames[2], 7, 7);
			break;
		case 12:
			this.sprite = new Sprite(Assets.instance.animFrames[3], 7, 7);
			break;
		case 0:
			this.sprite = new Sprite(Assets.instance.coinImage, 30, 30);
			break;
		case 3:
			this.sprite = new Sprite(Assets.instance.starImage, 10, 10);
			break;
		case 6:
			this.sprite = new Sprite(Assets.instance.tabImage, 19, 13);
			break;
		case 7:
		case 8:
			this.image = Assets.instance.frameImage;
		}
	}

	public final void update() {
		switch (type) {
		case 0:
			// The coin moves up by y px per tick while y grows by 1 each tick. It lives for 6
			// updates (timer 0 to 5) or until it passes the top edge, and its frame stops at 4.
			if (timer <= 5 && position.y >= 0) {
				advanceFrame(1);
				if (frame > 4) {
					frame = 4;
				}
				position.x += x;
				position.y -= y;
				y++;
			} else {
				GameCanvas.effects.removeElement(this);
				return;
			}
			break;
		case 2:
		case 3:
			// Type 3 frames run 4, 4, 8, 4, 8 and so on, because advanceFrame bumps the frame
			// every second call before the +4 offset and anything above 8 wraps back to 4.
			if (type == 3) {
				advanceFrame(1);
				frame += 4;
				if (frame > 8) {
					frame = 4;
				}
			}
			// Falls faster by 1 px each tick and lives 21 updates or until it drops below the
			// screen.
			if (timer <= 20 && position.y <= GameCanvas.screenHeight) {
				position.x += x;
				position.y += y;
				y++;
			} else {
				GameCanvas.effects.removeElement(this);
				return;
			}
			break;
		case 6:
			advanceFrame(4);
			// Once falling, the horizontal step is forced to 1 and frames loop 0 to 3. Downward
			// speed stops growing at 2, and only passing screenHeight − 20 ends this type.
			if (y > 0) {
				x = 1;
				if (frame > 3) {
					frame = 0;
				}
			} else {
				frame = 0;
			}
			if (position.y > GameCanvas.screenHeight - 20) {
				GameCanvas.effects.removeElement(this);
				return;
			}
			position.x += x;
			position.y += y;
			if (y < 2) {
				y++;
			}
			break;
		case 8:
			// Moves speed px in the direction of x and y's signs and drifts up 2 px from frame 2
			// on. It then falls through to type 7's animation and 100-tick lifetime.
			if (x > 0) {
				position.x += speed;
			} else if (x < 0) {
				position.x -= speed;
			}
			if (y > 0) {
				position.y += speed;
			} else if (y < 0) {
				position.y -= speed;
			}
			if (frame > 1) {
				position.y -= 2;
			}
		case 7:
			advanceFrame(speed);
			if (timer > 100) {
				GameCanvas.effects.removeElement(this);
				return;
			}
			break;
		case 9:
		case 10:
		case 11:
		case 12:
			advanceFrame(4);
			if (timer <= speed && position.y <= GameCanvas.screenHeight) {
				position.x += x;
				position.y += y;
				y++;
			} else {
				GameCanvas.effects.removeElement(this);
				return;
			}
			break;
		default:
			break;
		}
		timer++;
	}

	/**
	 * Bumps frame once every ticksPerFrame + 1 calls; for example, 4 gives one frame per 5
	 * updates.
	 */
	private void advanceFrame(int ticksPerFrame) {
		tick++;
		if (tick > ticksPerFrame) {
			frame++;
			tick = 0;
		}
	}

	public final void paint(Graphics g) {
		switch (type) {
		case 0:
			sprite.paintFrame(frame, position.x, position.y, 0, 3, g);
			return;

		case 2:
			g.drawImage(Assets.instance.lockImage, position.x, position.y, 3);
			return;

		case 3:
			sprite.paintFrame(frame, position.x, position.y, 0, 3, g);
			return;

		case 6:
			sprite.paintFrame(frame, position.x, position.y, 0, 3, g);
			return;

		// Frames other than the listed ones draw nothing.
		case 7:
			switch (frame) {
			case 0:
				g.drawRegion(image, 0, 56, 16, 16, 0, position.x, position.y, 3);
				break;

			case 1:
				g.drawRegion(image, 0, 72, 33, 32, 0, position.x, position.y, 3);
				break;

			case 2:
				g.drawRegion(image, 0, 104, 16, 16, 0, position.x, position.y, 3);
				break;
			}
			return;

		case 8:
			switch (frame) {
			case 0:
				g.drawRegion(image, 0, 48, 8, 8, 0, position.x, position.y, 3);
				return;

			case 1:
				g.drawRegion(image, 0, 37, 10, 11, 0, position.x, position.y, 3);
				return;

			case 2:
				g.drawRegion(image, 0, 21, 16, 16, 0, position.x, position.y, 3);
				return;

			case 3:
				g.drawRegion(image, 0, 0, 22, 21, 0, position.x, position.y, 3);
				return;
			}
			return;

		case 9:
			sprite.paintFrame(frame, position.x, position.y, 0, 3, g);
			return;

		case 10:
			sprite.paintFrame(frame, position.x, position.y, 0, 3, g);
			return;

		case 11:
			sprite.paintFrame(frame, position.x, position.y, 0, 3, g);
			return;

		case 12:
			sprite.paintFrame(frame, position.x, position.y, 0, 3, g);
		}
	}
}
