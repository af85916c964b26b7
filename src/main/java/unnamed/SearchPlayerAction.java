/*
 * Builds a player search from four slots of the owner screen: 0 is the name, 1 and 2 are numbers,
 * and 3 is the gender. A search for the player's own name, ignoring case, is rejected with a
 * message and the screen stays open. Otherwise the screen closes and the selected option, raw
 * name, both numbers and the male flag are sent.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class SearchPlayerAction implements Action {
  private final FriendSearchScreen owner;

    SearchPlayerAction(final FriendSearchScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int secondNumber = 0;
        int firstNumber = 0;
        final String firstText = FriendSearchScreen.getSlots( this.owner )[1].getText().trim();
        if( firstText.compareTo( "" ) != 0 ) {
            // Blank slots stay 0; non-digit text makes Integer.parseInt throw
            // NumberFormatException.
            firstNumber = Integer.parseInt( firstText );
        }

        final String secondText = FriendSearchScreen.getSlots( this.owner )[2].getText().trim();
        if( secondText.compareTo( "" ) != 0 ) {
            secondNumber = Integer.parseInt( secondText );
        }

        // 1 when the gender slot says "Nam" (male), else 0
        int male = 0;
        if( FriendSearchScreen.getSlots( this.owner )[3].getText().compareTo( "Nam" ) == 0 ) {
            male = 1;
        }

        // The name is lower-cased only for the comparison; the untrimmed original text is what
        // gets sent.
        String searchName = FriendSearchScreen.getSlots( this.owner )[0].getText().toLowerCase();
        if( searchName.compareTo( WonderZooMidlet.m_myPlayerInfo.name.toLowerCase() ) == 0 ) {
            GameCanvas.showMessage( "T\u00EAn t\u00ECm ki\u1EBFm kh\u00F4ng h\u1EE3p l\u1EC7" );
            return;
        }

        // The screen is closed before the request goes out.
        this.owner.close();
        PacketSender.getInstance().sendOptionChoice( this.owner.selected, FriendSearchScreen.getSlots( this.owner )[0].getText(), firstNumber, secondNumber, male );
    }
}
