package unnamed;

final class CloseRankListAction implements Action {

	CloseRankListAction(FarmScreen farm) {
		 
	}

	/**
	 * Puts rankType back to -1 before resetting the shared list dialog.
	 */
	public final void run() {
		if (FarmScreen.getInstance().rankType != -1) {
			FarmScreen.getInstance().rankType = -1;
		}
		ListDialog.getInstance().reset();
	}
}
