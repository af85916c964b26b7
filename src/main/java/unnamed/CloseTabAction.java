/*
 * Removes the selected chat from the ChatPanel that CloseTabMenuAction.getOwner returns for the
 * stored menu.
 */
package unnamed;

final class CloseTabAction implements Action {
	private final CloseTabMenuAction menu;

	CloseTabAction(CloseTabMenuAction menu) {
		this.menu = menu;
	}

	public final void run() {
		ChatPanel panel = CloseTabMenuAction.getOwner(this.menu);
		panel.removeChat(panel.getChat(panel.selected));
	}
}
