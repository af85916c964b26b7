/*
 * Wrapped chat text keeping its newest 100 lines, with eased scrolling. The scroll position fields
 * are static, so every box shares one offset, and reset or updateScroll on one box moves it for
 * all.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class ScrollableTextBox {
	public String title;
	public MenuItem leftButton;
	public MenuItem rightButton;
	Vector lines = new Vector();
	public String buffer = "";
	public int partnerId;
	public boolean closable;
	public int viewHeight;
	public int lineHeight = 13;
	public int maxScroll = 0;
	private static int scrollTarget;
	public static int scrollOffset;
	private static int scrollVelocity;
	private static int scrollDelta;

	public ScrollableTextBox(String title, int partnerId, MenuItem left, MenuItem right, boolean closable) {
		this.title = title;
		this.partnerId = partnerId;
		this.leftButton = left;
		this.rightButton = right;
		this.closable = closable;
		this.viewHeight = GameCanvas.screenHeight - (ChatPanel.panelY << 1) - 54;
		this.reset();
	}

	public final void appendText(String message) {
		// Wraps to the screen width less twice the chat panel margin and 30 px; once more than 100
		// lines are held, the oldest line is dropped.
		String[] wrapped = TextUtil.instance.wrap(message, GameCanvas.screenWidth - ((ChatPanel.panelX << 1) + 30));
		int count = wrapped.length;

		for(int i = 0; i < count; ++i) {
			this.lines.addElement(wrapped[i]);
			if (this.lines.size() > 100) {
				this.lines.removeElementAt(0);
			}
		}

		// Only the box shown in the chat panel jumps to its newest lines.
		if (ChatPanel.getInstance().getChat(ChatPanel.getInstance().selected) == this) {
			this.updateScroll();
		}

	}

	public final void updateScroll() {
		int size = this.lines.size();
		ProgressBar.getInstance().setMax(this.viewHeight, size * this.lineHeight, scrollOffset);
		this.maxScroll = size * this.lineHeight - this.viewHeight;
		if (size * this.lineHeight > this.viewHeight) {
			scrollOffset = size * this.lineHeight - this.viewHeight / this.lineHeight * this.lineHeight;
		}

	}

	public final void scroll(int direction) {
		// Steps the target one line; scrolling down is allowed only while content is taller than
		// the view.
		if (direction == -1 && scrollTarget >= this.lineHeight) {
			scrollTarget -= this.lineHeight;
		}

		if (direction == 1 && this.maxScroll > 0 && scrollTarget < this.maxScroll) {
			scrollTarget += this.lineHeight;
		}

		if (scrollOffset != scrollTarget) {
			// Easing in 1/16 px units: a gap of 13 adds 52, moves the offset 3, and keeps 4 for
			// the next call, so each call closes about a quarter of the gap.
			scrollDelta = scrollTarget - scrollOffset << 2;
			scrollVelocity += scrollDelta;
			scrollOffset += scrollVelocity >> 4;
			scrollVelocity &= 15;
			ProgressBar.getInstance().setValue(scrollOffset, scrollOffset + 1);
		}

	}

	/**
	 * Clearing first lets updateScroll place the offset at the bottom; the target is then synced,
	 * so no easing runs.
	 */
	public final void reset() {
		scrollOffset = 0;
		scrollTarget = 0;
		this.updateScroll();
		scrollTarget = scrollOffset;
	}
}
