package unnamed;

final class ProfileSaveAction2 implements Action
{
    ProfileSaveAction2(final FarmScreen owner) {
        super();
    }
    
    @Override
    public final void run() {
        DialogScreen.getInstance().hide();
    }
}
