/*
 * Checks the validation rules of three forms: the Dina-to-Gold exchange, the personal profile and
 * the password change. Each rule is checked first by typing values into the game's fields and
 * firing, then, for the server side, by sending raw messages over a second WireClient and reading
 * the text of the -50 reply. The shared expect helper fires, waits for the expected text and
 * closes the dialog. Each test starts from MoneyProfileJobsTest.zoo() and returns to FarmScreen,
 * so the next test finds the zoo again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import main.GameCanvas;
import main.WonderZooMidlet;

/** Issue 12's rules: the Dina exchange checks, the profile checks, the password checks (phone and stand-in). */
public class MoneyProfileRulesTest extends ClientTest {

	/** Fires the screen's middle soft key, awaits the message and dismisses it ("Không" when it asks). */
	static void expect(String part) {
		key(FIRE);
		MoneyProfileJobsTest.awaitShown(part);
		// A non-empty items vector means the dialog is a question with choices, as in the
		// confirmation cases. Choosing "Không" declines it so nothing is sent; a plain message
		// only needs FIRE to close.
		if (((java.util.Vector) get(GameCanvas.activeDialog, "items")).size() > 0) {
			choose("Không");
		} else {
			key(FIRE);
		}
	}

	@Test
	public void exchangeNeedsAPositiveNumberUpToTheDinaHeld() throws Exception {
		MoneyProfileJobsTest.zoo();
		final String me = MoneyProfileJobsTest.account;
		// Adds 0 Gold and 5 Dina, so there is a positive balance to test the upper bound against.
		server.credit(me, 0, 5);
		final int dina = server.dina(me), gold = server.gold(me);
		// Waits for the client to show the new Dina figure; otherwise the "one too many" case
		// would be judged against a stale balance.
		await("the credit", new Callable<Boolean>() {
			public Boolean call() {
				return WonderZooMidlet.m_myPlayerInfo.currency[1] == dina;
			}
		});
		key(LEFT);
		choose("Đổi Dina sang Gold");
		awaitScene(ExchangeScreen.class);
		ListEntry amount = ExchangeScreen.getRows((ExchangeScreen) GameCanvas.currentScene)[0];
		// The cases run from an empty field, through a number too long to parse, zero, and one
		// above the amount held, to exactly the amount held. Only the last reaches the
		// confirmation question; with 5 Dina held, the last two type "6" and "5".
		String[][] cases = { { "", "Nhập số Dina cần đổi" }, { "9999999999", "Số Dina không hợp lệ" },
				{ "0", "Số Dina cần đổi phải lớn hơn 0" }, { "" + (dina + 1), "Không thế đổi quá số Dina bạn đang có" },
				{ "" + dina, "Bạn thực sự muốn chuyển đổi " + dina + " Dina" } };
		for (int i = 0; i < cases.length; i++) {
			amount.setText(cases[i][0]);
			expect(cases[i][1]);
		}
		// Every case was refused or declined, so both of the server's balances must be unchanged.
		assertEquals(gold, server.gold(me));
		assertEquals(dina, server.dina(me));
		key(LEFT);
		awaitScene(FarmScreen.class);

		// the stand-in checks the same again: nothing changes
		WireClient other = new WireClient(server.port()).logIn(newAccount(), "secret1");
		// Sends message -54 directly as a short 1 followed by the amount. A fresh account holds 0
		// Dina (ShopRulesTest asserts this), so 0 is refused as not positive and 1 as more than is
		// held.
		int[] asked = { 0, 1 };
		String[] answer = { "Số Dina cần đổi phải lớn hơn 0", "Không thế đổi quá số Dina bạn đang có" };
		for (int i = 0; i < asked.length; i++) {
			other.payload.writeShort(1);
			other.payload.writeInt(asked[i]);
			other.send(-54);
			// A refusal arrives as message -50, and its payload begins with the text the phone
			// shows.
			assertEquals(answer[i], other.expect(-50).data.readUTF());
		}
		other.close();
	}

	@Test
	public void profileNeedsAChangeAndANumericMobile() throws Exception {
		MoneyProfileJobsTest.zoo();
		key(LEFT);
		choose("Cá Nhân");
		awaitScene(PlayerInfoScreen.class);
		ListEntry[] rows = PlayerInfoScreen.getRows(PlayerInfoScreen.instance);
		Avatar me = WonderZooMidlet.m_myPlayerInfo;
		// Firing with every row untouched must be refused as "no change".
		expect("Không có thông tin nào thay đổi");
		// A dash is not a number, so the mobile check fails.
		rows[1].setText("-");
		expect("Số mobile không hợp lệ");
		rows[1].setText(me.mobile);
		rows[2].setText(me.gender == 1 ? "Nam" : "Nữ");
		// Setting the rows again, even to the profile's own values, passes the no-change check
		// here. The confirmation that follows is declined by expect, so nothing is sent.
		expect("Bạn thực sự muốn thay đổi thông tin cá nhân");
		key(LEFT);
		awaitScene(FarmScreen.class);

		// the stand-in refuses a mobile that is not a number and keeps the profile
		WireClient other = new WireClient(server.port()).logIn(newAccount(), "secret1");
		// Message -53 carries three strings and a byte. The third string, "09a", contains a
		// letter, and the server must refuse it with the same text the phone uses.
		other.payload.writeUTF("");
		other.payload.writeUTF("x");
		other.payload.writeUTF("09a");
		other.payload.writeByte(1);
		other.send(-53);
		assertEquals("Số mobile không hợp lệ", other.expect(-50).data.readUTF());
		other.close();
	}

	@Test
	public void passwordNeedsFiveCharactersTheSameTwiceAndTheOldOne() throws Exception {
		MoneyProfileJobsTest.zoo();
		key(LEFT);
		choose("Đổi mật khẩu");
		awaitScene(PasswordScreen.class);
		ListEntry[] fields = PasswordScreen.getFields((PasswordScreen) GameCanvas.currentScene);
		// fields[1] is the new password and fields[2] its repeat. Four characters fail the length
		// check; five characters with a different repeat fail the match check.
		String[][] cases = { { "abcd", "abcd", "Mật khẩu phải nhiều hơn 5 kí tự" },
				{ "abcde", "abcdf", "Mật khẩu nhập lại không khớp" } };
		for (int i = 0; i < cases.length; i++) {
			fields[1].setText(cases[i][0]);
			fields[2].setText(cases[i][1]);
			expect(cases[i][2]);
		}
		// the phone does not check the old password; the stand-in does, and keeps it
		fields[0].setText("wrong");
		fields[2].setText("abcde");
		key(FIRE);
		awaitMessage("Bạn chắc chắn muốn thay đổi mật khẩu");
		// Accepting sends the request, so the refusal that follows comes from the server.
		choose("Có");
		awaitMessage("Mật khẩu cũ không đúng");
		key(FIRE);
		awaitScene(FarmScreen.class);
		String account = newAccount();
		// Message -44 sends the account name, the old password and the new password directly.
		WireClient other = new WireClient(server.port()).logIn(account, "secret1");
		other.payload.writeUTF(account);
		other.payload.writeUTF("wrong");
		other.payload.writeUTF("abcde");
		other.send(-44);
		assertEquals("Mật khẩu cũ không đúng", other.expect(-50).data.readUTF());
		other.close();
		// Logging in again with the original password shows that the server kept it.
		new WireClient(server.port()).logIn(account, "secret1").close();
	}
}
