package unnamed;

final class ClearInputAction implements Action {
	private final ChatPanel2 panel;

	ClearInputAction(ChatPanel2 panel) {
		this.panel = panel;
	}

	public final void run() {
		this.panel.scrollBox.clear();
		
		if (this.panel.scrollBox.getText().equals(""))
			this.panel.chatOpen = false;
	}
}
