package unnamed;

final class OpenFriendAction implements Action {
	private final ForumAction owner;

	OpenFriendAction(ForumAction bundle) {
		this.owner = bundle;
	}
	
	public final void run() {
		if (GameData.getInstance().userInfo == null) {
			PacketSender.getInstance().sendNotify();
		} else {
			MainMenu.getOwner(ForumAction.getOwner(this.owner)).open(GameData.getInstance().userInfo);
		}
	}
}
