/*
 * Checks top-up, the Dina-to-Gold exchange, profile editing and the password change through the
 * client's menus, and compares the balances shown with those on the server. One account is made
 * the first time zoo() finds the login screen, and later tests reuse it. The password test stores
 * its new password in the shared field, so a later login in this class uses the new one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import main.GameCanvas;
import main.WonderZooMidlet;

/** Issue 12: top-up by SMS and by card (billing: never credited), Dina to Gold, profile, password change. */
public class MoneyProfileJobsTest extends ClientTest {
	static String account, password = "secret1";

	/** The zoo of this class's player: registered and logged in the first time. */
	static FarmScreen zoo() {
		// A new account is registered only at the login screen; otherwise zoo() waits for the zoo
		// and keeps the current session.
		if (GameCanvas.currentScene == GameCanvas.loginScreen) {
			account = newAccount();
			register(account, password);
			return logIn(account, password);
		}
		awaitScene(FarmScreen.class);
		return FarmScreen.getInstance();
	}

	/** The message box's text with line breaks and double spaces as single spaces. */
	static String shown() {
		return dialogText().replaceAll("\\s+", " ");
	}

	static void awaitShown(final String part) {
		await("message '" + part + "'", new Callable<Boolean>() {
			public Boolean call() {
				return shown().indexOf(part) >= 0;
			}
		});
	}

	static int[] money() {
		// Index 0 is gold and index 1 is Dina, as checkMoney reads them.
		return WonderZooMidlet.m_myPlayerInfo.currency;
	}

	static void checkMoney(int gold, int dina) {
		assertEquals("gold shown", gold, money()[0]);
		assertEquals("dina shown", dina, money()[1]);
		assertEquals("gold on the server", gold, server.gold(account));
		assertEquals("dina on the server", dina, server.dina(account));
	}

	/** Menu › "Nạp Tiền", then the option at index; returns the option list. */
	static ListDialog topUpOption(int index) {
		key(LEFT);
		choose("Nạp Tiền");
		awaitScene(ListDialog.class);
		ListDialog list = ListDialog.getInstance();
		// Presses only DOWN, so index must not lie above the list's starting selection.
		while (list.selectedIndex != index) {
			key(DOWN);
		}
		return list;
	}

	static void logOut() {
		key(LEFT);
		choose("Thoát");
		// This quit shows its question first, and it is awaited before "Có" is chosen.
		awaitMessage("Bạn có muốn thoát không?");
		choose("Có");
		await("login screen", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScene == GameCanvas.loginScreen && GameCanvas.activeDialog == null;
			}
		});
	}

	@Test
	public void topUpBySmsSendsTheOptionsSmsAndCreditsNothing() {
		zoo();
		int gold = money()[0], dina = money()[1];
		// The outbox is emptied so that exactly the one SMS this top-up sends can be counted.
		Connection.clearOutbox();
		ListDialog list = topUpOption(0);
		assertEquals("Nạp 15.000đ qua SMS", ((YellowTextItem) list.getSelectedItem()).text2);
		key(FIRE);
		awaitMessage("Gửi tin nhắn thành công");
		List<Connection.Sms> sent = Connection.outbox();
		assertEquals(1, sent.size());
		assertEquals("8577", sent.get(0).address);
		assertEquals("WZ NAP " + account, sent.get(0).text);
		// The pause lets any credit arrive before the balances are compared, and none may.
		pause(300);
		checkMoney(gold, dina);
		key(FIRE);
		key(RIGHT);
		awaitScene(FarmScreen.class);
	}

	@Test
	public void topUpByCardChecksTheNumberAndIsNotAccepted() {
		zoo();
		int gold = money()[0], dina = money()[1];
		topUpOption(2);
		key(FIRE);
		awaitScene(CardDialog.class);
		CardDialog card = CardDialog.getInstance();
		assertEquals("Thẻ Viettel", card.info.text2);
		assertEquals("Nạp", card.softKeyMiddle.label);
		ListEntry[] fields = CardDialog.getFields(card);
		// An empty number and a 16-digit number are refused, while the 15-digit number below is
		// accepted for sending.
		String[] wrong = { "", "1234567890123456" };
		for (int i = 0; i < wrong.length; i++) {
			fields[0].setText(wrong[i]);
			key(FIRE);
			awaitMessage("Mã số thẻ không hợp lệ");
			key(FIRE);
		}
		fields[0].setText("123456789012345");
		key(DOWN);
		assertEquals("the serial field is the one typed into", true, fields[1].selected);
		fields[1].setText("SR0001");
		key(FIRE);
		awaitShown("Bạn thực sự muốn nạp tiền Thẻ Viettel");
		choose("Có");
		// The card top-up fails, no balance changes, and the form is emptied.
		awaitMessage("không thành công");
		checkMoney(gold, dina);
		assertEquals("the form is emptied", "", fields[0].getText());
		key(FIRE);
		key(LEFT);
		awaitScene(FarmScreen.class);
	}

	@Test
	public void dinaToGoldChangesBothBalances() {
		zoo();
		// Ten Dina are credited on the server, and the wait makes sure the client shows them
		// before the exchange.
		server.credit(account, 0, 10);
		final int gold = money()[0], dina = server.dina(account);
		await("the credit", new Callable<Boolean>() {
			public Boolean call() {
				return money()[1] == dina;
			}
		});
		key(LEFT);
		choose("Đổi Dina sang Gold");
		awaitScene(ExchangeScreen.class);
		ExchangeScreen.getRows((ExchangeScreen) GameCanvas.currentScene)[0].setText("3");
		key(FIRE);
		awaitShown("Bạn thực sự muốn chuyển đổi 3 Dina");
		choose("Có");
		// 3 Dina become 300 Gold, 100 Gold for each Dina.
		awaitShown("Bạn đã chuyển đổi thành công 3 Dina thành 300 Gold");
		checkMoney(gold + 300, dina - 3);
		key(FIRE);
		awaitScene(FarmScreen.class);
	}

	@Test
	public void profileChangesAreSavedOnTheServer() {
		zoo();
		key(LEFT);
		choose("Cá Nhân");
		awaitScene(PlayerInfoScreen.class);
		PlayerInfoScreen screen = PlayerInfoScreen.instance;
		ListEntry[] rows = PlayerInfoScreen.getRows(screen);
		assertEquals("Nam", rows[2].getText());
		rows[0].setText("Vui vẻ");
		rows[1].setText("912345678");
		// Two DOWNs reach the gender row, whose right key opens a list of choices.
		key(DOWN);
		key(DOWN);
		assertEquals("Chọn", screen.softKeyRight.label);
		key(RIGHT);
		choose("Nữ");
		assertEquals("Nữ", rows[2].getText());
		key(FIRE);
		awaitMessage("Bạn thực sự muốn thay đổi thông tin cá nhân");
		choose("Có");
		awaitMessage("thành công");
		key(FIRE);
		key(LEFT);
		awaitScene(FarmScreen.class);
		logOut();
		logIn(account, password);
		Avatar me = WonderZooMidlet.m_myPlayerInfo;
		assertEquals("Vui vẻ", me.status);
		assertEquals("912345678", me.mobile);
		// After logging in again the values come from the server; "Nữ" is stored as gender 1.
		assertEquals(1, me.gender);
		key(LEFT);
		choose("Cá Nhân");
		awaitScene(PlayerInfoScreen.class);
		assertEquals("Vui vẻ|912345678|Nữ", rows[0].getText() + "|" + rows[1].getText() + "|" + rows[2].getText());
		key(LEFT);
		awaitScene(FarmScreen.class);
	}

	@Test
	public void passwordChangeIsNeededAtTheNextLogIn() {
		zoo();
		key(LEFT);
		choose("Đổi mật khẩu");
		awaitScene(PasswordScreen.class);
		ListEntry[] fields = PasswordScreen.getFields((PasswordScreen) GameCanvas.currentScene);
		fields[0].setText(password);
		fields[1].setText("newpw1");
		fields[2].setText("newpw1");
		key(FIRE);
		awaitMessage("Bạn chắc chắn muốn thay đổi mật khẩu");
		choose("Có");
		awaitMessage("Đổi mật khẩu thành công");
		key(FIRE);
		logOut();
		// The old password must now fail; password then takes the new value, so this login and any
		// later zoo() use it.
		login().accountField.setText(account);
		login().passwordField.setText(password);
		key(FIRE);
		awaitMessage("Sai tài khoản hoặc mật khẩu");
		key(FIRE);
		password = "newpw1";
		logIn(account, password);
	}
}
