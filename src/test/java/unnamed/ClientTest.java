package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import harness.EmuHarness;
import main.GameCanvas;
import main.WonderZooMidlet;
import stub.GameServer;

/**
 * The game as a user runs it: the MIDlet headless in MicroEmulator (one per test class, in its own JVM), connected
 * to the stand-in server started in-process on a free port. Keys go through the emulator as the phone's keys do.
 */
public abstract class ClientTest {
	/**
	 * WEST and EAST are the direction keys; LEFT and RIGHT are taken by the soft keys.
	 */
	static final int LEFT = EmuHarness.SOFT_LEFT, RIGHT = EmuHarness.SOFT_RIGHT, FIRE = EmuHarness.FIRE,
			UP = EmuHarness.UP, DOWN = EmuHarness.DOWN, WEST = EmuHarness.LEFT, EAST = EmuHarness.RIGHT;
	static GameServer server;
	static EmuHarness emu;
	/**
	 * The counter keeps names distinct within the class when the time part repeats.
	 */
	private static int accounts;

	@BeforeClass
	public static void startGame() throws Exception {
		// Port 0 takes a free port, which the game then gets through its properties.
		server = GameServer.start(0);
		Properties props = new Properties();
		props.setProperty("WonderZoo-Server-Host", "127.0.0.1");
		props.setProperty("WonderZoo-Server-Port", String.valueOf(server.port()));
		emu = EmuHarness.start("main.WonderZooMidlet", 240, 320, props, true);
		// No test may start before the login screen is up.
		await("login screen", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScene == GameCanvas.loginScreen;
			}
		});
	}

	@AfterClass
	public static void stopGame() {
		emu.stop();
		server.stop();
	}

	/** A key as the phone's keypad gives it, then a few frames of the game loop (50 ms each) to act on it. */
	static void key(int code) {
		emu.pressKey(code);
		// 150 ms is three frames of 50 ms.
		pause(150);
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Rethrown unchecked so the helpers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	static void await(String what, Callable<Boolean> condition) {
		// The dialog text in the failure shows what the game answered instead.
		if (!EmuHarness.waitFor(condition, 10000)) {
			fail("timed out waiting for " + what + "; dialog: " + dialogText());
		}
	}

	static void awaitScene(final Class<?> screen) {
		await(screen.getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				// A scene under an open dialog does not count as reached.
				return screen.isInstance(GameCanvas.currentScene) && GameCanvas.activeDialog == null;
			}
		});
	}

	/** Waits until the message box shows a text holding part. */
	static void awaitMessage(final String part) {
		await("message '" + part + "'", new Callable<Boolean>() {
			public Boolean call() {
				return dialogText().indexOf(part) >= 0;
			}
		});
	}

	/** The lines of the message box shown now ("" when none). */
	static String dialogText() {
		if (!(GameCanvas.activeDialog instanceof MessageBox)) {
			return "";
		}
		String[] lines = (String[]) get(GameCanvas.activeDialog, "lines");
		StringBuffer text = new StringBuffer();
		for (int i = 0; lines != null && i < lines.length; i++) {
			// Lines are joined by one space with none trailing, so a wrapped message compares as
			// one sentence.
			text.append(lines[i]).append(i + 1 < lines.length ? " " : "");
		}
		return text.toString();
	}

	/** Picks the entry of the message box's choices, or of the open menu, labelled label, and fires it. */
	static void choose(String label) {
		boolean inBox = GameCanvas.activeDialog instanceof MessageBox;
		// The message box and the overlay both keep their entries in "items" and their position in
		// "selected".
		Vector items = (Vector) get(inBox ? (Object) GameCanvas.activeDialog : GameCanvas.overlayScreen, "items");
		for (int i = 0; i < items.size(); i++) {
			if (label.equals(((MenuItem) items.elementAt(i)).label)) {
				while (((Integer) get(inBox ? (Object) GameCanvas.activeDialog : GameCanvas.overlayScreen,
						"selected")).intValue() != i) {
					// A position equal to i ends the loop without a key, so only FIRE is pressed.
					key(EAST); // a message box and the icon strip move with left/right only
				}
				key(FIRE);
				return;
			}
		}
		fail("no entry '" + label + "' in " + labels(items));
	}

	/** The labels of the open menu or icon strip. */
	static String menu() {
		return labels((Vector) get(GameCanvas.overlayScreen, "items"));
	}

	static void awaitLong(String what, Callable<Boolean> condition) {
		// 30 s for the slower waits.
		if (!EmuHarness.waitFor(condition, 30000)) {
			fail("timed out waiting for " + what + "; dialog: " + dialogText());
		}
	}

	static String labels(Vector items) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			s.append(((MenuItem) items.elementAt(i)).label).append(';');
		}
		return s.toString();
	}

	/** A fresh account name for this test class. */
	static String newAccount() {
		// "u", at most five digits and the counter, which stays within the 15-character name
		// limit.
		return "u" + (System.nanoTime() % 100000) + (++accounts);
	}

	static LoginScreen login() {
		return (LoginScreen) GameCanvas.loginScreen;
	}

	/** Registers through the login screen's "Đăng ký" and waits for the server's answer. */
	static void register(String account, String password) {
		key(LEFT);
		choose("Đăng ký");
		login().accountField.setText(account);
		login().passwordField.setText(password);
		login().repeatField.setText(password);
		key(FIRE);
		awaitMessage("thành công");
		key(FIRE);
		key(LEFT);
		choose("Đăng nhập");
	}

	/** Logs in with the login screen's fields and waits for the zoo. */
	static FarmScreen logIn(String account, String password) {
		login().accountField.setText(account);
		login().passwordField.setText(password);
		key(FIRE);
		awaitScene(FarmScreen.class);
		return FarmScreen.getInstance();
	}

	/** A new player in the zoo. */
	static FarmScreen newPlayer() {
		String account = newAccount();
		register(account, "secret1");
		return logIn(account, "secret1");
	}

	static String me() {
		return WonderZooMidlet.m_myPlayerInfo.name;
	}

	/**
	 * Walks up the superclasses, since getDeclaredField sees only the class itself. A name found
	 * nowhere fails wrapped.
	 */
	static Object get(Object target, String name) {
		try {
			Class<?> c = target.getClass();
			while (true) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(target);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
					if (c == null) {
						throw e;
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void check(String what, boolean condition) {
		assertTrue(what + "; dialog: " + dialogText(), condition);
	}
}
