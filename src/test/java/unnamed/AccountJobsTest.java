package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.sms.Connection;

import harness.EmuHarness;
import main.GameCanvas;
import main.WonderZooMidlet;
import stub.GameServer;

/**
 * Issue 6: the account jobs from the login screen (jobs.md §1, §9). The jobs that end the MIDlet ("Thoát",
 * "Diễn đàn", "Cập nhật phiên bản") run last (names "when..."), each in a MIDlet started afresh.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountJobsTest extends ClientTest {

	@After
	public void backToTheLoginScreen() {
		// A destroyed MIDlet has no screen left to reset, so clearing is skipped.
		if (!emu.isDestroyed() && GameCanvas.currentScene != GameCanvas.loginScreen) {
			FarmScreen.clearSession();
		}
	}

	@Test
	public void registerCreatesTheAccount() {
		String account = newAccount();
		key(LEFT);
		choose("Đăng ký");
		login().accountField.setText(account);
		login().passwordField.setText("matkhau");
		login().repeatField.setText("matkhau");
		key(FIRE);
		awaitMessage("Đăng ký thành công tài khoản " + account);
		assertEquals(5000, server.gold(account));
		// FIRE closes the success message; switching back to "Đăng nhập" leaves the form as the
		// next test expects it.
		key(FIRE);
		key(LEFT);
		choose("Đăng nhập");
	}

	@Test
	public void logInWithRememberMeFillsTheFieldsAtTheNextStart() {
		String account = newAccount();
		register(account, "secret1");
		login().accountField.setText(account);
		login().passwordField.setText("secret2");
		// DOWN moves through the form until the middle soft key offers "Nhớ" (unticked) or "Không"
		// (ticked); only the unticked state is toggled.
		while (!"Nhớ".equals(login().softKeyMiddle.label) && !"Không".equals(login().softKeyMiddle.label)) {
			key(DOWN);
		}
		if ("Nhớ".equals(login().softKeyMiddle.label)) {
			key(FIRE); // "Nhớ thông tin" ticked
		}
		check("remember on", login().rememberMe);
		key(UP);
		assertEquals("Đăng nhập", login().softKeyMiddle.label);
		// The first try with secret2 is refused, so the checks below show that the saved fields
		// hold secret1, the password of the successful log-in.
		key(FIRE);
		awaitMessage("Sai tài khoản hoặc mật khẩu");
		key(FIRE);
		login().passwordField.setText("secret1");
		key(FIRE);
		awaitScene(FarmScreen.class);
		FarmScreen zoo = FarmScreen.getInstance();
		assertEquals("Menu", zoo.softKeyLeft.label);
		assertEquals("Chọn", zoo.softKeyMiddle.label);
		assertEquals(account, me());
		FarmScreen.clearSession();
		LoginScreen next = new LoginScreen(); // what the next start shows (GameCanvas.initLayout)
		assertEquals(account, next.accountField.getText());
		assertEquals("secret1", next.passwordField.getText());
		assertTrue(next.rememberMe);
	}

	@Test
	public void recoverPasswordSendsTheServersSms() {
		String account = newAccount();
		register(account, "secret1");
		key(LEFT);
		choose("Quên mật khẩu");
		// Account plus "x" is unregistered: the server first shows the phone-number notice, then
		// reports that the account does not exist.
		login().accountField.setText(account + "x");
		key(FIRE);
		awaitMessage("Chỉ có thể lấy lại mật khẩu bằng SĐT đã đăng ký");
		key(FIRE);
		awaitMessage("Tài khoản " + account + "x không tồn tại");
		key(FIRE);
		login().accountField.setText(account);
		// Emptying the outbox makes the size check count only the SMS from this request.
		Connection.clearOutbox();
		key(FIRE);
		awaitMessage("Chỉ có thể");
		key(FIRE);
		awaitMessage("Gửi tin nhắn thành công");
		List<Connection.Sms> sent = Connection.outbox();
		assertEquals(1, sent.size());
		assertEquals("8077", sent.get(0).address);
		assertEquals("WZ MK " + account, sent.get(0).text);
		key(FIRE);
		key(LEFT);
		choose("Đăng nhập");
	}

	@Test
	public void logOutClosesTheConnection() {
		newPlayer();
		final String account = me();
		check("online", server.isOnline(account));
		key(LEFT);
		choose("Thoát");
		awaitMessage("Bạn có muốn thoát không?");
		choose("Có");
		awaitScene(LoginScreen.class);
		// The close reaches the server asynchronously, so its online state is polled.
		await("the server sees the connection close", new Callable<Boolean>() {
			public Boolean call() {
				return !server.isOnline(account);
			}
		});
	}

	@Test
	public void deleteDataForgetsTheSavedAccount() {
		// Seeds the records the login screen reads, so a fresh LoginScreen would show them if "Xóa
		// dữ liệu" left them in place.
		RecordUtil.writeByte("oncheck", 0);
		RecordUtil.writeString("onac", "ai");
		RecordUtil.writeString("onpass", "matkhau");
		key(LEFT);
		choose("Xóa dữ liệu");
		LoginScreen next = new LoginScreen();
		assertEquals("", next.accountField.getText());
		assertEquals("", next.passwordField.getText());
		assertTrue(!next.rememberMe);
	}

	@Test
	public void aboutShowsTheVersion() {
		key(LEFT);
		choose("Giới thiệu");
		awaitMessage("Vườn thú thần tiên");
		check("version", dialogText().endsWith("Version " + WonderZooMidlet.version));
		key(FIRE);
	}

	@Test
	public void connectionLostReturnsToTheLoginScreen() throws Exception {
		String account = newAccount();
		register(account, "secret1");
		logIn(account, "secret1");
		// The port is kept so the server can be restarted at the same address the MIDlet was
		// given.
		int port = server.port();
		server.stop();
		awaitMessage("Mất kết nối");
		key(FIRE);
		awaitScene(LoginScreen.class);
		assertEquals("Đăng nhập", login().softKeyMiddle.label);
		key(FIRE); // no server: ConnectTask tries 15 times, 2 s apart
		// Fifteen tries 2 s apart take about 30 s, beyond await's 10 s limit, so this waits up to
		// 45 s.
		check("cannot connect", EmuHarness.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dialogText().equals("Không thể kết nối, kiểm tra đường truyền");
			}
		}, 45000));
		key(FIRE);
		server = GameServer.start(port);
		new WireClient(port).logIn(account, "secret1").close();
		logIn(account, "secret1"); // only this log in is sent, not the one that could not connect
		// The pause lets any late message from the failed attempt appear before checking that only
		// the zoo is shown.
		pause(1000);
		check("the zoo alone", GameCanvas.currentScene instanceof FarmScreen && GameCanvas.activeDialog == null
				&& !GameCanvas.overlayScreen.active);
	}

	// ---- jobs that end the MIDlet

	@Test
	public void whenAPushedLinkIsConfirmedAtTheNextZooLoadThePhoneOpensIt() {
		newPlayer();
		String account = me();
		check("sent", server.link(account, "Đã có phiên bản mới", "http://portal.example/moi"));
		// Gives the pushed link time to reach the client before it logs out.
		pause(500);
		key(LEFT);
		choose("Thoát");
		choose("Có");
		awaitScene(LoginScreen.class);
		login().passwordField.setText("secret1");
		key(FIRE);
		awaitMessage("Đã có phiên bản mới");
		choose("Có");
		// The confirmed link is the only platform request, and the MIDlet ends after it.
		assertEquals(Arrays.asList("http://portal.example/moi"), emu.platformRequests());
		check("destroyed", emu.isDestroyed());
	}

	@Test
	public void whenExitIsConfirmedTheMidletEnds() {
		startAgain();
		key(LEFT);
		key(UP); // "Thoát", the last entry
		key(FIRE);
		assertEquals("Bạn có muốn thoát không?", shown());
		key(FIRE);
		check("destroyed", emu.isDestroyed());
	}

	@Test
	public void whenForumIsConfirmedThePhoneOpensIt() {
		startAgain();
		key(LEFT);
		key(DOWN);
		key(DOWN); // "Diễn đàn"
		key(FIRE);
		assertEquals("Bạn có muốn chuyển đến diễn đàn không?", shown());
		key(FIRE);
		assertEquals(Arrays.asList("http://community.example"), emu.platformRequests());
		check("destroyed", emu.isDestroyed());
	}

	@Test
	public void whenUpdateIsConfirmedThePhoneOpensThePortal() {
		startAgain();
		key(LEFT);
		key(DOWN);
		key(DOWN);
		key(DOWN); // "Cập nhật phiên bản"
		key(FIRE);
		assertEquals("Bạn có muốn chuyển đến trang cập nhật phiên bản mới không ?", shown());
		key(FIRE);
		assertEquals(Arrays.asList("http://portal.example"), emu.platformRequests());
		check("destroyed", emu.isDestroyed());
	}

	/** The MIDlet started again as the phone starts it: its own class loader, so its statics are fresh. */
	private static void startAgain() {
		// The running emulator is stopped before a new one starts.
		emu.stop();
		Properties props = new Properties();
		props.setProperty("WonderZoo-Server-Host", "127.0.0.1");
		props.setProperty("WonderZoo-Server-Port", String.valueOf(server.port()));
		emu = EmuHarness.start("main.WonderZooMidlet", 240, 320, props, false);
		await("login screen", new Callable<Boolean>() {
			public Boolean call() {
				// The fresh MIDlet's statics are read through the emulator rather than through the
				// GameCanvas class this test links against.
				return emu.getStatic("main.GameCanvas", "currentScene") != null;
			}
		});
	}

	/** The message box text of the MIDlet started by startAgain. */
	private static String shown() {
		Object box = emu.getStatic("main.GameCanvas", "activeDialog");
		// With no message box the text is "".
		String[] lines = box == null ? new String[0] : (String[]) get(box, "lines");
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			// Lines are joined with single spaces, e.g. {"Bạn có muốn", "thoát không?"} gives "Bạn
			// có muốn thoát không?".
			text.append(lines[i]).append(i + 1 < lines.length ? " " : "");
		}
		return text.toString();
	}
}
