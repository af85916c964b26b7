package unnamed;

final class ReopenPopupAction implements Action {

	ReopenPopupAction(FarmScreen farm) {
	}

	/**
	 * Only sets the popup flag; the farm argument is not kept.
	 */
	public final void run() {
		ScreenManager.getInstance().popupOpen = true;
	}
}
