/*
 * Tracks a selection index and scroll targets over items laid out in cells, driven by direction
 * keys and pointer drags. setup must run first to fix cell sizes, counts and scroll limits.
 * handleInput then updates the index, passes it to the current scene's setSelectedIndex, and
 * clampScroll recenters the targets on it. Positions and targets are static and read by the
 * screens and the progress bar. The X pair carries the vertical axis, since it comes from pointer
 * Y and cell height.
 */
package unnamed;

import main.GameCanvas;

public final class ScrollController {

	public int velocityX;
	public int accelX;
	public int maxScrollX;
	public int velocityY;
	public int accelY;
	public int maxScrollY;
	public static int scrollPosX;
	public static int targetX;
	public static int scrollPosY;
	public static int targetY;
	private int contentWidth;
	private int contentHeight;
	private int viewWidth;
	private int viewHeight;
	private int colCount;
	private int rowCount;
	private int cellWidth;
	private int cellHeight;
	private int rectX;
	private int rectY;
	private int itemCount;
	private int index;
	public boolean active = false;
	private boolean dragged;
	private int dragDeltaX = 0;
	private int dragDeltaY = 0;

	/**
	 * Row and column counts come from the content sizes divided by the cell sizes. Max scroll is
	 * the content size minus the view size, floored at 0, and the index and both scroll positions
	 * restart at 0.
	 */
	public final void setup(int x, int y, int cellWidth, int cellHeight,
			int contentHeight, int contentWidth, int viewHeight,
			int viewWidth, int itemCount) {
		rectX = x;
		rectY = y;
		rowCount = contentWidth / cellHeight;
		colCount = contentHeight / cellWidth;
		this.itemCount = itemCount;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.contentWidth = contentWidth;
		this.contentHeight = contentHeight;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		index = 0;
		targetX = 0;
		scrollPosX = 0;
		maxScrollX = contentWidth - this.viewWidth;
		if (maxScrollX < 0) {
			maxScrollX = 0;
		}
		targetY = 0;
		scrollPosY = 0;
		maxScrollY = contentHeight - this.viewHeight;
		if (maxScrollY < 0) {
			maxScrollY = 0;
		}
		active = true;
	}

	public final void stop() {
		active = false;
		System.gc();
	}

	public final void setIndex(int index) {
		this.index = index;
		clampScroll();
	}

	public final void handleInput() {
		if (GameCanvas.overlayScreen.refresh || GameCanvas.activeDialog != null) {
			return;
		}
		dragged = false;
		// Keys 8 and 2 step a whole row (colCount), and keys 6 and 4 step one item. Both wrap from
		// past the end to 0 and from below 0 to the last item.
		if (GameCanvas.pressedKeys[8]) {
			index += colCount;
			if (index >= itemCount) {
				index = 0;
			}
			dragged = true;
			GameCanvas.currentScene.setSelectedIndex(index);
			GameCanvas.pressedKeys[8] = false;
		} else if (GameCanvas.pressedKeys[2]) {
			index -= colCount;
			if (index < 0) {
				index = itemCount - 1;
			}
			dragged = true;
			GameCanvas.currentScene.setSelectedIndex(index);
			GameCanvas.pressedKeys[2] = false;
		} else if (GameCanvas.pressedKeys[6]) {
			index++;
			if (index >= itemCount) {
				index = 0;
			}
			dragged = true;
			GameCanvas.currentScene.setSelectedIndex(index);
			GameCanvas.pressedKeys[6] = false;
		} else if (GameCanvas.pressedKeys[4]) {
			index--;
			if (index < 0) {
				index = itemCount - 1;
			}
			dragged = true;
			GameCanvas.currentScene.setSelectedIndex(index);
			GameCanvas.pressedKeys[4] = false;
		}
		if (GameCanvas.instance.hasPointerEvents()
				&& GameCanvas.isPointerInRect(rectX, rectY, contentHeight,
						viewWidth)) {
			if (GameCanvas.pointerDown) {
				dragDeltaX = GameCanvas.pressY - GameCanvas.pointerY;
				// Drag distance is scaled by twice the integer content-to-view ratio: content 800
				// over view 200 gives a factor of 8. A list that fits its view gives 0 and is left
				// unscaled.
				int factor = contentWidth / viewWidth << 1;
				if (factor != 0) {
					dragDeltaX *= factor;
				}
				dragDeltaY = GameCanvas.pressX - GameCanvas.pointerX;
			}
			if (GameCanvas.releaseFlag) {
				// Targets may overshoot either end by up to 30 px.
				targetX = scrollPosX + dragDeltaX;
				if (targetX < -30) {
					targetX = -30;
				}
				if (targetX > maxScrollX + 30) {
					targetX = maxScrollX + 30;
				}
				targetY = scrollPosY + dragDeltaY;
				if (targetY < -30) {
					targetY = -30;
				}
				if (targetY > maxScrollY + 30) {
					targetY = maxScrollY + 30;
				}
				// The index comes from the released point in content coordinates. A tap that moved
				// less than 10 px also triggers clampScroll.
				int row = (targetX + GameCanvas.pointerY - rectY) / cellHeight;
				if (Math.abs(dragDeltaX) < 10) {
					dragged = true;
				}
				index = row * colCount;
				if (colCount > 1) {
					index += (targetY + GameCanvas.pointerX - rectX) / cellWidth;
				}
				if (index < 0) {
					index = 0;
				}
				if (index >= itemCount) {
					index = itemCount - 1;
				}
				GameCanvas.currentScene.setSelectedIndex(index);
			}
		}
		if (dragged) {
			clampScroll();
		}
	}

	/**
	 * Centers the selected row in the view: index 10 with cellHeight 40 and viewWidth 200 gives
	 * 400 − 100 = 300, then clamped to [0, maxScrollX]. On the first row or in the first column,
	 * the position jumps straight to the target.
	 */
	private void clampScroll() {
		targetX = index / colCount * cellHeight - viewWidth / 2;
		if (targetX < 0) {
			targetX = 0;
		}
		if (targetX > maxScrollX) {
			targetX = maxScrollX;
		}

		if (index / colCount > rowCount - 1 || index / colCount == 0) {
			scrollPosX = targetX;
		}
		targetY = index % colCount * cellWidth - viewHeight / 2;
		if (targetY < 0) {
			targetY = 0;
		}
		if (targetY > maxScrollY) {
			targetY = maxScrollY;
		}

		if (index % colCount > colCount - 1 || index % colCount == 0) {
			scrollPosY = targetY;
		}
	}
}
