package unnamed;

final class ClearSelectionAction3 implements Action {

	ClearSelectionAction3(FarmScreen v) {
		 
	}

	public final void run() {
		if (FarmScreen.getInstance().rankType != -1) {
			FarmScreen.getInstance().rankType = -1;
		}
		ListDialog.getInstance().reset();
	}
}
