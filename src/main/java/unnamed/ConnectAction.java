/*
 * Connect step of the login screen: it shows a blocking wait message, opens the socket to the
 * midlet's configured address, then sends the provider id with the typed account name.
 */
package unnamed;

import main.GameCanvas;
import main.WonderZooMidlet;

final class ConnectAction implements Action {
    private final LoginScreen screen;

    ConnectAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        GameCanvas.showBlockingMessage("Xin chờ");
        SocketClient.getInstance().connect(WonderZooMidlet.IP, WonderZooMidlet.PORT);
        PacketSender.getInstance().sendByteString(WonderZooMidlet.PROVIDER_ID, this.screen.accountField.getText());
    }
}
