package unnamed;

final class ExchangeGoldAction implements Action {
   ExchangeGoldAction(MainMenu menu) {
   }

   public final void run() {
      // The return value is dropped; the call runs before the static showExchange.
      FarmScreen.getInstance();
      FarmScreen.showExchange();
   }
}
