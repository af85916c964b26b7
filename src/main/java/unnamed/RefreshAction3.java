package unnamed;

final class RefreshAction3 implements Action {

	RefreshAction3(LoginScreen loginscreen)
    {
        screen = loginscreen;
    }
    
	public final void run() {
		screen.doRegister();
	}
	private final LoginScreen screen;
}
