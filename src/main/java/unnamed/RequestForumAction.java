/*
 * Opens the forum address if it is already known, and otherwise asks the server for it.
 */
package unnamed;

final class RequestForumAction implements Action {
	private final ForumAction owner;

	RequestForumAction(ForumAction owner) {
		this.owner = owner;
	}
	
	public final void run() {
		if (GameData.getInstance().forumUrl == null) {
			PacketSender.getInstance().sendForumRequest();
		} else {
			MainMenu.getOwner(ForumAction.getOwner(this.owner)).open(GameData.getInstance().forumUrl);
		}
	}
}
