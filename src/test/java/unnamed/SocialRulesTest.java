/*
 * Checks the social rules of friend search, chat tabs, visiting a friend's zoo and friend
 * requests. The game is driven through key presses, and extra players on WireClient sockets send
 * raw packets to the test server. Search rows are set one at a time, chat lines arrive as -34
 * packets, and refusals come back as -50 packets carrying their message text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import main.GameCanvas;

/** Issue 9's rules: search criteria, chat tabs, what a visitor may do, friend requests at the stand-in. */
public class SocialRulesTest extends ClientTest {

	/** Searches with the form's row r highlighted and its field set to value; the names found or the message. */
	static String search(int r, String value) {
		// Rows 0 to 2 are text fields that take the value directly. Any higher row is a choice
		// that RIGHT opens and choose() picks from. The DOWN loop has no bound, so r must be a row
		// the form can reach.
		ListEntry[] f = SocialJobsTest.searchForm();
		while (FriendSearchScreen.instance.selected != r) {
			key(DOWN);
		}
		if (r < 3) {
			f[r].setText(value);
		} else {
			key(RIGHT);
			choose(value);
		}
		// After FIRE, the answer is either a message in the dialog or the ListDialog of names. The
		// key that dismisses it differs: FIRE closes a message, RIGHT leaves the list.
		key(FIRE);
		await("an answer", () -> dialogText().length() > 0 || GameCanvas.currentScene == ListDialog.getInstance());
		String found = dialogText().length() > 0 ? dialogText() : SocialJobsTest.names();
		key(dialogText().length() > 0 ? FIRE : RIGHT);
		return found;
	}

	@Test
	public void searchUsesTheHighlightedRowOnlyAndFindsOnlinePlayers() throws Exception {
		// c's wire is closed at once, so c exists but is offline. The last search shows that
		// offline players are not found.
		SocialJobsTest.zoo();
		String a = newAccount(), b = newAccount(), c = newAccount();
		SocialJobsTest.wire(a);
		WireClient wb = SocialJobsTest.wire(b);
		SocialJobsTest.wire(c).close();
		server.credit(b, 50000, 0);
		// b's -53 packet carries three empty strings and the byte 1. After it, only b matches rows
		// 2 and 3, and row 3 "Nam" finds a but not b.
		wb.payload.writeUTF("");
		wb.payload.writeUTF("");
		wb.payload.writeUTF("");
		wb.payload.writeByte(1);
		wb.send(-53);
		wb.expect(-53);
		await("c offline", () -> !server.isOnline(c));
		// Each call writes only row r, so earlier values stay in the other rows. b is still found
		// by row 2 alone, which shows only the highlighted row is searched.
		assertEquals(a + ";", search(0, a));
		assertEquals(b + ";", search(2, "20000"));
		assertEquals(b + ";", search(3, "Nữ"));
		String men = search(3, "Nam");
		assertTrue(men, men.indexOf(a + ";") >= 0 && men.indexOf(b) < 0);
		assertEquals("Không tìm thấy bạn", search(1, "2"));
		assertEquals("Không tìm thấy bạn", search(0, c));
	}

	/**
	 * Sends a chat line from w to the player with id to, as packet -34 with the id followed by the
	 * text.
	 */
	static void say(WireClient w, int to, String text) throws Exception {
		w.payload.writeInt(to);
		w.payload.writeUTF(text);
		w.send(-34);
	}

	@Test
	public void chatTabsAreOnePerPartnerAndARequestIsDroppedWhileChatting() throws Exception {
		SocialJobsTest.zoo();
		String a = newAccount();
		final WireClient wa = SocialJobsTest.wire(a);
		// The starting tab count is taken before any line arrives, so the test counts only the one
		// tab that wa's lines add.
		final int me = SocialJobsTest.myId(), tabs = ChatPanel.getInstance().chats.size();
		say(wa, me, "m1");
		say(wa, me, "m2");
		// A friend request (-32) sent between m2 and m3 must add neither a chat line nor a tab.
		// The await therefore expects exactly 3 lines and one new tab.
		wa.payload.writeInt(me);
		wa.send(-32);
		say(wa, me, "m3");
		await("three lines", () -> ChatPanel.getInstance().findChat(wa.id) != null
				&& ChatPanel.getInstance().findChat(wa.id).lines.size() == 3);
		assertEquals(tabs + 1, ChatPanel.getInstance().chats.size());
		key(LEFT);
		choose("Tin nhắn");
		key(LEFT);
		choose("Đóng tab");
		// The tab was closed, so m4 opens a fresh tab for wa that holds only this one line.
		say(wa, me, "m4");
		await("a new tab", () -> ChatPanel.getInstance().findChat(wa.id) != null
				&& ChatPanel.getInstance().findChat(wa.id).lines.size() == 1);
		assertEquals(a + ": m4;", SocialJobsTest.lines(ChatPanel.getInstance().findChat(wa.id)));
		key(LEFT);
		choose("Đóng");
	}

	@Test
	public void aVisitorLooksAfterPetsButNeitherSellsNorShopsNorDecorates() throws Exception {
		final FarmScreen zoo = SocialJobsTest.zoo();
		String a = newAccount();
		final WireClient wa = SocialJobsTest.wire(a);
		server.givePet(a, 1);
		SocialJobsTest.befriend(wa);
		SocialJobsTest.friends();
		SocialJobsTest.select(a);
		key(RIGHT);
		await("the friend's zoo", () -> zoo.ownerId == wa.id && GameCanvas.activeDialog == null);
		key(FIRE);
		assertEquals("Thú nuôi;Bạn bè;Nhiệm vụ;", SocialJobsTest.menu());
		choose("Thú nuôi");
		key(FIRE);
		assertEquals("Cho ăn;Thông tin chi tiết;Tắm;Chữa bệnh;", SocialJobsTest.menu());
		// As the visitor, wa sends a -18 packet aimed at this player's id. The server refuses it
		// with a -50 text instead of changing this zoo.
		wa.payload.writeInt(SocialJobsTest.myId());
		wa.payload.writeLong(0x10001L << 16);
		wa.send(-18);
		assertEquals("Bạn chỉ trang trí được vườn của mình", wa.expect(-50).data.readUTF());
		// Three RIGHT presses back out of the menus and leave the friend's zoo. The await then
		// checks that ownerId is this player's own id again.
		key(RIGHT);
		key(RIGHT);
		key(RIGHT);
		await("home", () -> zoo.ownerId == SocialJobsTest.myId() && GameCanvas.activeDialog == null);
	}

	/**
	 * Writes id as the payload of a packet of the given type and returns the text of the next -50
	 * packet. It fails after 10 s if no -50 packet comes.
	 */
	static String refusal(WireClient w, int type, int id) throws Exception {
		w.payload.writeInt(id);
		w.send(type);
		return w.expect(-50).data.readUTF();
	}

	@Test
	public void theStandInForwardsOnlyRealRequestsAndAnswers() throws Exception {
		String b = newAccount(), c = newAccount();
		WireClient wa = SocialJobsTest.wire(newAccount()), wb = SocialJobsTest.wire(b), wc = SocialJobsTest.wire(c);
		// The server refuses a request a sends to itself.
		assertEquals("Không thể thêm bạn", refusal(wa, -32, wa.id));
		// b answers a without any request pending, so nothing is forwarded and b's friend list
		// stays empty.
		wb.payload.writeInt(wa.id);
		wb.payload.writeBoolean(true);
		wb.send(-30);
		assertEquals("", SocialJobsTest.friendsOf(wb));
		// Once a real request exists, the server forwards it to b as -32, and b's acceptance
		// reaches a as -30.
		wa.payload.writeInt(wb.id);
		wa.send(-32);
		wb.expect(-32);
		wb.payload.writeInt(wa.id);
		wb.payload.writeBoolean(true);
		wb.send(-30);
		wa.expect(-30);
		assertEquals(b + ";", SocialJobsTest.friendsOf(wa));
		assertEquals(b + " đã là bạn của bạn", refusal(wa, -32, wb.id));
		wc.close();
		await("c offline", () -> !server.isOnline(c));
		assertEquals(c + " không trực tuyến", refusal(wa, -32, wc.id));
	}
}
