/*
 * Closes the owner that CloseTabMenuAction.getOwner returns for the given menu action.
 */
package unnamed;

final class CloseChatAction implements Action {
	private final CloseTabMenuAction menu;

	CloseChatAction(CloseTabMenuAction menu) {
		this.menu = menu;
	}

	public final void run() {
		CloseTabMenuAction.getOwner(this.menu).close();
	}
}
