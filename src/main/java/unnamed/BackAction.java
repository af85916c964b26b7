/*
 * Menu action that, when run, makes its friend list screen leave the game.
 */
package unnamed;

final class BackAction implements Action
{
    private final FriendListScreen screen;

    BackAction(FriendListScreen screen)
    {
        super();
        this.screen = screen;
    }

    public final void run()
    {
    	screen.leaveGame();
    }
}
