package unnamed;

final class GcAction2 implements Action {
	private final ExchangeScreen screen;

	GcAction2(ExchangeScreen bundle) {
		this.screen = bundle;
	}

	public final void run() {
		screen.onHide();
		System.gc();
	}
}
