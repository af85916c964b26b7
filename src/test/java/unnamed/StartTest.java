/*
 * Checks that the midlet starts on the login screen with its soft keys, connects to the local test
 * server's port, and fills the account field from the phone's TextBox.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import main.GameCanvas;
import main.WonderZooMidlet;

public class StartTest extends ClientTest {

	@Test
	public void midletOpensOnTheLoginScreenAndFieldsAreTypedInThePhonesEditor() {
		assertSame(GameCanvas.instance, emu.currentDisplayable());
		LoginScreen screen = login();
		assertSame(screen, GameCanvas.currentScene);
		assertEquals("Menu", screen.softKeyLeft.label);
		assertEquals("Đăng nhập", screen.softKeyMiddle.label);
		// The game must dial the loopback address and the test server's own port, or none of the
		// other tests reach that server.
		assertEquals("127.0.0.1", WonderZooMidlet.IP);
		assertEquals(server.port(), WonderZooMidlet.PORT);
		// "Nhập" opens the phone's TextBox; its OK brings the text back into the account field
		assertEquals("Nhập", screen.softKeyRight.label);
		key(RIGHT);
		emu.typeIntoTextBox("lan01");
		key(RIGHT);
		assertSame(GameCanvas.instance, emu.currentDisplayable());
		assertEquals("lan01", screen.accountField.getText());
	}
}
