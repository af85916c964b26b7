/*
 * Entry point of the MIDlet. It sets the server endpoint, wires the socket client to the game
 * message handler, builds the canvas, starts its loop and shows the login screen; startApp then
 * makes the canvas current. sendSMS sends text messages on background threads and reports the
 * result through callbacks.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Action;
import unnamed.Avatar;
import unnamed.GameMessageHandler;
import unnamed.SocketClient;

public class WonderZooMidlet extends MIDlet {

    public static String IP = "203.0.113.10";
    public static byte PROVIDER_ID = 0;
    public static int PORT = 4001;
    public static String version = "1.0.0";
    public static WonderZooMidlet instance;
    public static GameCanvas gameCanvas;

    public WonderZooMidlet() {
        // the server address comes from the app properties (JAD) when they hold one
        if (getAppProperty("WonderZoo-Server-Host") != null) {
            IP = getAppProperty("WonderZoo-Server-Host");
            // When a host is set, the port property must also be present and numeric, or parseInt
            // throws.
            PORT = Integer.parseInt(getAppProperty("WonderZoo-Server-Port"));
        }
        SocketClient.getInstance().setListener(GameMessageHandler.getInstance());
        instance = this;
        gameCanvas = new GameCanvas();
        // The loop starts before initLayout, but it updates nothing until a scene is set.
        gameCanvas.startGameThread();
        GameCanvas.instance.initLayout();
        GameCanvas.loginScreen.onShow();
    }
    public static Avatar m_myPlayerInfo;

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }
    
    public static void sendSMS(final String message, final String address,
            final Action successCallback, final Action failureCallback) {

        // Each call starts a new thread, so the caller is never blocked by sending.
        new Thread(
            new SmsSender(address, message, successCallback, failureCallback)).start();
    }

    /**
     * Reports the result as a success or failure message dialog.
     */
    public void sendSMS(String message, String address) {
        Action omsc = new SmsSentCallback(this);
        Action omfc = new SmsFailedCallback(this);
        sendSMS(message, address, omsc, omfc);
    }
}
