/*
 * Exercises friends, visits to a friend's zoo, search, rankings and chat. The participants are the
 * game's player, registered once by zoo() and kept in me, and further players logged in over
 * WireClient connections. Helpers either drive the UI by keys (friends, searchForm, rankings,
 * petMenu) or query the server through a wire player's messages (friendsOf with -6, awaitDiary
 * with -39, answer reading -30). befriend is the common setup: a wire player sends a request and
 * the game accepts it, so that player then appears in the friend list. ChatPanel, ListDialog and
 * BaseScreen state is shared and persists from one test to the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import main.GameCanvas;
import main.WonderZooMidlet;

/** Issue 9: the social jobs between the game's player and a second player at the wire. */
public class SocialJobsTest extends ClientTest {
	/**
	 * Account of the game's player. It is null until the first zoo() call registers it and is then
	 * shared by every test in the class.
	 */
	static String me;

	/** The game's player in its own zoo (registered with 5 rabbit meals and a medicine the first time). */
	static FarmScreen zoo() {
		if (me == null) {
			// The items are given on the server before logging in, so the game loads them along
			// with the player.
			register(me = newAccount(), "secret1");
			server.giveItem(me, 1, 1, 5);
			server.giveItem(me, 2, 1, 1);
			logIn(me, "secret1");
		}
		awaitScene(FarmScreen.class);
		return FarmScreen.getInstance();
	}

	static int myId() {
		return WonderZooMidlet.m_myPlayerInfo.id;
	}

	static WireClient wire(String account) throws Exception {
		return new WireClient(server.port()).logIn(account, "secret1");
	}



	/** The wire player asks to be friends; the game answers "Có" in its "Kết bạn" tab. */
	static void befriend(final WireClient w) throws Exception {
		w.payload.writeInt(myId());
		ChatPanel.getInstance(); // made before the network thread makes its own
		w.send(-32);
		// The request appears as a chat entry keyed by the sender's id.
		await("the request", () -> ChatPanel.getInstance().findChat(w.id) != null);
		key(LEFT);
		choose("Tin nhắn");
		// FIRE accepts the request in the opened tab, and the wire player then receives the -30
		// answer.
		key(FIRE);
		w.expect(-30);
		key(LEFT);
		choose("Đóng");
	}

	/** The list dialog titled title, once shown. */
	static ListDialog list(final String title) {
		// The friend list, search results and rankings share one ListDialog instance, so only the
		// title tells them apart.
		await(title, () -> GameCanvas.currentScene == ListDialog.getInstance() && GameCanvas.activeDialog == null
				&& title.equals(get(ListDialog.getInstance(), "title")));
		return ListDialog.getInstance();
	}

	/** "Chọn" › "Bạn bè". */
	static ListDialog friends() {
		key(FIRE);
		choose("Bạn bè");
		return list("Bạn bè");
	}

	/** Down the list until the player named name is selected. */
	static Avatar select(String name) {
		ListDialog l = ListDialog.getInstance();
		// Checks the selection before each DOWN press, getItemCount() + 1 times, so every row
		// including the first is seen; a null selection is skipped.
		for (int i = 0; i <= l.getItemCount(); i++, key(DOWN)) {
			if (l.getSelectedItem() != null && name.equals(((Avatar) l.getSelectedItem()).name)) {
				return (Avatar) l.getSelectedItem();
			}
		}
		throw new AssertionError("no " + name + " in the list");
	}

	/** The entries (names of players) of the list dialog shown, or of a vector, each followed by ";". */
	static String names() {
		return join((Vector) get(ListDialog.getInstance(), "items"));
	}

	static String join(Vector v) {
		String s = "";
		for (int i = 0; i < v.size(); i++) {
			// An Avatar contributes its name; any other entry contributes its string form.
			s += (v.elementAt(i) instanceof Avatar ? ((Avatar) v.elementAt(i)).name : v.elementAt(i)) + ";";
		}
		return s;
	}

	/** Bạn bè › Menu › "Tìm kiếm": the form's fields. */
	static ListEntry[] searchForm() {
		friends();
		key(LEFT);
		choose("Tìm kiếm");
		awaitScene(FriendSearchScreen.class);
		return FriendSearchScreen.getSlots(FriendSearchScreen.instance);
	}

	/** The names in the wire player's friend list on the server. */
	static String friendsOf(WireClient w) throws Exception {
		w.send(-6);
		DataInputStream d = w.expect(-6).data;
		String names = "";
		// Each entry holds an int, the name, 21 fixed bytes, a length-prefixed block skipped
		// together with one more byte, and a trailing string. Only the names are kept.
		for (int n = d.readShort(); n > 0; n--) {
			d.readInt();
			names += d.readUTF() + ";";
			d.skipBytes(21);
			d.skipBytes(d.readUnsignedShort() + 1);
			d.readUTF();
		}
		return names;
	}

	static String lines(ScrollableTextBox tab) {
		return join(tab.lines);
	}

	static ScrollableTextBox tab() {
		return ChatPanel.getInstance().getChat(ChatPanel.getInstance().selected);
	}

	@Test
	public void friendListShowsLevelMoneyAndOnlineState() throws Exception {
		zoo();
		String a = newAccount(), b = newAccount();
		WireClient wa = wire(a), wb = wire(b);
		server.credit(a, 700, 3);
		befriend(wa);
		befriend(wb);
		wb.close();
		// Waits for the server to mark b offline before the list is fetched, so b's online flag is
		// false.
		await("b offline", () -> !server.isOnline(b));
		friends();
		Avatar fa = select(a);
		// 5700 is a fresh account's Gold after the 700 credited, and 3 is the Dina credited.
		assertEquals("1 5700 3 true", fa.level + " " + fa.currency[0] + " " + fa.currency[1] + " " + fa.online);
		assertFalse(select(b).online);
		key(LEFT);
		choose("Đóng");
	}

	@Test
	public void visitAFriendsZooLookAfterItsPetsAndGoHome() throws Exception {
		final FarmScreen zoo = zoo();
		String a = newAccount();
		WireClient wa = wire(a);
		int sick = server.givePet(a, 1), grown = server.givePet(a, 1);
		server.giveItem(a, 1, 1, 4);
		// The owner sends -25 four times (its own id, 1, the grown pet's serial, 1), using the
		// four items just given; each send is answered by -25.
		for (int i = 0; i < 4; i++) {
			wa.payload.writeInt(wa.id);
			wa.payload.writeShort(1);
			wa.payload.writeShort(grown);
			wa.payload.writeShort(1);
			wa.send(-25);
			wa.expect(-25);
		}
		server.makeSick(a, 1);
		befriend(wa);
		friends();
		select(a);
		// RIGHT on the selected friend opens their zoo. The same FarmScreen then shows the friend
		// as owner and otherPlayer.
		key(RIGHT);
		await("the friend's zoo", () -> zoo.ownerId == wa.id && GameCanvas.activeDialog == null);
		assertEquals(a, zoo.otherPlayer.name);
		assertEquals("Về nhà", zoo.softKeyRight.label);
		int gold = server.gold(me);
		petMenu(grown);
		choose("Thu hoạch");
		// Harvesting the friend's grown pet pays the visitor 20 Gold on the server.
		await("the income", () -> server.gold(me) == gold + 20);
		petMenu(grown);
		choose("Cho ăn");
		awaitDiary(wa, me + " đã cho Thỏ " + grown + " ăn");
		petMenu(sick);
		choose("Chữa bệnh");
		awaitScene(DialogScreen.class);
		key(FIRE);
		await("cured", () -> "Thông báo".equals(get(DialogScreen.getInstance(), "title")));
		awaitDiary(wa, me + " đã chữa bệnh cho Thỏ " + sick);
		key(FIRE);
		petMenu(grown);
		choose("Thông tin chi tiết");
		awaitScene(DialogScreen.class);
		assertEquals("Thông tin chi tiết", get(DialogScreen.getInstance(), "title"));
		// RIGHT closes the detail dialog.
		key(RIGHT);
		petMenu(grown);
		choose("Tắm");
		awaitDiary(wa, me + " đã tắm cho Thỏ " + grown);
		// The right soft key, labelled "Về nhà" in a friend's zoo, returns to the player's own
		// zoo.
		key(RIGHT);
		await("home", () -> zoo.ownerId == myId() && zoo.otherPlayer == null && GameCanvas.activeDialog == null);
	}

	@Test
	public void searchListsTheOnlinePlayersNamedSo() throws Exception {
		zoo();
		String a = newAccount();
		wire(a);
		searchForm()[0].setText(a);
		key(FIRE);
		list("Tìm kiếm");
		// Only the single online account with that name is listed.
		assertEquals(a + ";", names());
		key(RIGHT);
		searchForm()[0].setText("nobody");
		key(FIRE);
		awaitMessage("Không tìm thấy bạn");
		key(FIRE);
		// Searching for one's own name is refused as invalid.
		searchForm()[0].setText(me);
		key(FIRE);
		awaitMessage("Tên tìm kiếm không hợp lệ");
		key(FIRE);
		key(LEFT);
	}

	@Test
	public void friendRequestIsSentAndItsAnswerShown() throws Exception {
		zoo();
		String a = newAccount();
		WireClient wa = wire(a);
		// Runs twice: the wire player declines the first time and accepts the second, so one
		// friendship exists on both sides afterwards.
		for (int accept = 0; accept < 2; accept++) {
			searchForm()[0].setText(a);
			key(FIRE);
			list("Tìm kiếm");
			key(FIRE);
			awaitMessage("Đã gửi lời mời kết bạn đến " + a);
			DataInputStream d = wa.expect(-32).data;
			assertEquals(myId() + " " + me, d.readInt() + " " + d.readUTF());
			wa.payload.writeInt(myId());
			wa.payload.writeBoolean(accept == 1);
			wa.send(-30);
			awaitMessage(accept == 1 ? a + " đã nhận lời kết bạn" : a + " không đồng ý");
			key(FIRE);
			key(RIGHT);
		}
		friends();
		select(a);
		key(LEFT);
		choose("Đóng");
		// On the server, a's friend list holds only the game's player.
		assertEquals(me + ";", friendsOf(wa));
	}

	@Test
	public void friendRequestIsAcceptedOrDeclinedInItsTab() throws Exception {
		zoo();
		String a = newAccount(), b = newAccount();
		final WireClient wa = wire(a), wb = wire(b);
		// Reset so the count reflects only the two requests sent here.
		BaseScreen.pendingMessages = 0;
		wa.payload.writeInt(myId());
		wa.send(-32);
		await("a's request", () -> ChatPanel.getInstance().findChat(wa.id) != null);
		wb.payload.writeInt(myId());
		wb.send(-32);
		await("two requests", () -> BaseScreen.pendingMessages == 2);
		key(LEFT);
		choose("Tin nhắn");
		// b's later request is the one shown first, with "Có" and "Không" as its buttons.
		assertEquals("Kết bạn|" + b + " muốn kết bạn với bạn;Có|Không", tab().title + "|" + lines(tab())
				+ tab().leftButton.label + "|" + tab().rightButton.label);
		// RIGHT declines b, after which a's request fills the tab.
		key(RIGHT);
		assertFalse(answer(wb));
		assertEquals(a + " muốn kết bạn với bạn;", lines(tab()));
		key(FIRE);
		assertTrue(answer(wa));
		// An answered request's entry leaves the panel.
		assertEquals(null, ChatPanel.getInstance().findChat(wa.id));
		key(LEFT);
		choose("Đóng");
		friends();
		assertTrue(names().indexOf(a + ";") >= 0 && names().indexOf(b + ";") < 0);
		key(LEFT);
		choose("Đóng");
		assertEquals(me + ";", friendsOf(wa));
		assertEquals("", friendsOf(wb));
	}

	/** The game's answer (-30) to the wire player's request: accepted? */
	static boolean answer(WireClient w) throws Exception {
		DataInputStream d = w.expect(-30).data;
		assertEquals(myId(), d.readInt());
		d.readUTF();
		d.skipBytes(14);
		return d.readBoolean();
	}

	@Test
	public void deletedFriendLeavesBothLists() throws Exception {
		zoo();
		String a = newAccount(), c = newAccount();
		WireClient wa = wire(a), wc = wire(c);
		befriend(wa);
		ListDialog l = friends();
		select(a);
		key(LEFT);
		choose("Xóa");
		assertTrue(names().indexOf(a + ";") < 0);
		assertEquals("", friendsOf(wa));
		// Deletes every friend left over from earlier tests. When the selection falls off the
		// list, DOWN reselects a row.
		while (l.getItemCount() > 0) {
			if (l.getSelectedItem() == null) {
				key(DOWN);
			}
			key(LEFT);
			choose("Xóa");
		}
		// RIGHT on the empty list brings up the empty-list message.
		key(RIGHT);
		awaitMessage("Không có bạn bè");
		key(FIRE);
		key(LEFT);
		choose("Đóng");
		befriend(wc);
		friends();
		assertEquals(c + ";", names());
		key(LEFT);
		choose("Đóng");
	}

	@Test
	public void playerInfoFromTheFriendListAndTheRankings() throws Exception {
		zoo();
		String a = newAccount(), b = newAccount();
		befriend(wire(a));
		befriend(wire(b));
		friends();
		Avatar fb = select(b);
		key(LEFT);
		choose("Xem thông tin");
		awaitScene(DialogScreen.class);
		// The dialog shows the very Avatar object selected in the list.
		assertSame(fb, get(DialogScreen.getInstance(), "content"));
		key(RIGHT);
		friends();
		select(b);
		key(LEFT);
		choose("Xóa");
		key(LEFT);
		// After b is deleted, the next view request gets the no-information message.
		choose("Xem thông tin");
		awaitMessage("Không có thông tin");
		key(FIRE);
		// In the rankings, RIGHT opens the information of the selected row.
		Avatar r = (Avatar) rankings().getSelectedItem();
		key(RIGHT);
		awaitScene(DialogScreen.class);
		assertEquals("Xem thông tin", get(DialogScreen.getInstance(), "title"));
		assertSame(r, get(DialogScreen.getInstance(), "content"));
		key(RIGHT);
		awaitScene(FarmScreen.class);
	}

	@Test
	public void rankingsListThePlayersByLevelGoldAndDina() throws Exception {
		zoo();
		String a = newAccount();
		wire(a);
		server.credit(a, 100000, 900);
		String titles = "";
		for (int i = 0; i < 3; i++) {
			ListDialog l = rankings();
			String title = (String) get(l, "title");
			// by is the currency index, 0 for titles ending in gold and 1 for dina, or 2 for the
			// level ranking.
			int by = title.endsWith("gold") ? 0 : title.endsWith("dina") ? 1 : 2;
			titles += by;
			Vector items = (Vector) get(l, "items");
			// Each adjacent pair must be in non-increasing order by that measure.
			for (int j = 1; j < items.size(); j++) {
				Avatar p = (Avatar) items.elementAt(j - 1), q = (Avatar) items.elementAt(j);
				assertTrue(title, by == 2 ? p.level >= q.level : p.currency[by] >= q.currency[by]);
			}
			// a, credited 100000 Gold and 900 Dina, must head both money rankings.
			assertTrue(by == 2 || a.equals(((Avatar) items.elementAt(0)).name));
			assertEquals("Đóng Chat Xem thông tin", l.softKeyLeft.label + " " + l.softKeyMiddle.label + " "
					+ l.softKeyRight.label);
			// LEFT closes the list. Across the three calls each ranking order must appear, as the
			// titles check below requires.
			key(LEFT);
		}
		assertTrue(titles, titles.indexOf('0') >= 0 && titles.indexOf('1') >= 0 && titles.indexOf('2') >= 0);
		// Eight more online players make the list long enough to scroll.
		for (int i = 0; i < 8; i++) {
			wire(newAccount());
		}
		ListDialog l = rankings();
		for (int i = 0; i < 6; i++) {
			key(DOWN);
		}
		await("scrolled", () -> ScrollController.scrollPosX == ScrollController.targetX && ScrollController.scrollPosX > 40);
		// the 7th row, scrolled into the middle, is drawn with its highlight where rows step by 40 from 36
		Image shot = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
		l.paint(shot.getGraphics());
		// Rows start 36 below l.height and step by 40, so the 7th row (index 6) begins at l.height
		// + 36 + 240, less the scroll offset.
		int top = l.height + 36 + 40 * 6 - ScrollController.scrollPosX;
		int[] px = new int[37]; // a column from the pixel above the bar to the bar's last one
		// Reads a column of 37 pixels, 12 in from the dialog's right edge, starting one pixel
		// above that row.
		shot.getRGB(px, 0, 1, l.width + l.x - 12, top - 1, 1, 37);
		// The pixel above must differ from the highlight value, while the first and last of the 36
		// pixels below must match it.
		assertEquals("not, bar, bar", "false true true", ((px[0] & 0xFFFFFF) == 16504372) + " "
				+ ((px[1] & 0xFFFFFF) == 16504372) + " " + ((px[36] & 0xFFFFFF) == 16504372));
		key(LEFT);
	}

	/** Menu › "Bảng Xếp Hạng". */
	static ListDialog rankings() {
		key(LEFT);
		choose("Bảng Xếp Hạng");
		await("rankings", () -> GameCanvas.currentScene == ListDialog.getInstance() && GameCanvas.activeDialog == null
				&& "Cấp độ;Top đại gia gold;Top đại gia dina".indexOf((String) get(ListDialog.getInstance(), "title")) >= 0);
		return ListDialog.getInstance();
	}

	@Test
	public void privateChatGoesBothWays() throws Exception {
		zoo();
		String a = newAccount();
		WireClient wa = wire(a);
		befriend(wa);
		friends();
		select(a);
		key(FIRE);
		awaitScene(ChatPanel.class);
		assertEquals(a, tab().title);
		pause(200); // the tabs painted a few times: their width still fits the title
		// The tab strip's content width is the title's text width plus 10.
		assertEquals(TextUtil.font.stringWidth(a) + 10, get(ScrollPanel.getInstance(), "contentWidth"));
		key(FIRE);
		assertEquals("", lines(tab()));
		((ListEntry) get(ChatPanel.getInstance(), "inputField")).setText("Xin chào");
		// Sending delivers -34 to a, carrying the sender's id, name and text.
		key(FIRE);
		DataInputStream d = wa.expect(-34).data;
		assertEquals(myId() + " " + me + " Xin chào", d.readInt() + " " + d.readUTF() + " " + d.readUTF());
		key(LEFT);
		choose("Đóng");
		// The unread count before a's reply. The reply must raise it by one, and opening the
		// messages must clear it to 0.
		final int unread = BaseScreen.pendingMessages;
		wa.payload.writeInt(myId());
		wa.payload.writeUTF("Chào bạn");
		wa.send(-34);
		await("unread", () -> BaseScreen.pendingMessages == unread + 1);
		key(LEFT);
		choose("Tin nhắn");
		assertEquals(me + ": Xin chào;" + a + ": Chào bạn;", lines(tab()));
		assertEquals(0, BaseScreen.pendingMessages);
		key(LEFT);
		choose("Đóng");
	}

	@Test
	public void messagesShowTheTabsAndCloseThem() throws Exception {
		zoo();
		String a = newAccount();
		final WireClient wa = wire(a);
		wa.payload.writeInt(myId());
		wa.payload.writeUTF("Hi");
		wa.send(-34);
		await("a's tab", () -> ChatPanel.getInstance().findChat(wa.id) != null);
		key(LEFT);
		choose("Tin nhắn");
		assertEquals(a, tab().title);
		key(LEFT);
		// A player's tab offers "Đóng tab", while the Admin tab at index 0 offers only "Đóng".
		assertEquals("Đóng tab;Đóng;", menu());
		choose("Đóng tab");
		assertEquals(null, ChatPanel.getInstance().findChat(wa.id));
		// WEST moves left through the tabs until the first is selected.
		while (ChatPanel.getInstance().selected != 0) {
			key(WEST);
		}
		assertEquals("Admin", tab().title);
		key(LEFT);
		assertEquals("Đóng;", menu());
		choose("Đóng");
		awaitScene(FarmScreen.class);
	}

	@Test
	public void operatorPushesReachTheAdminTabTheMoneyAndTheTicker() throws Exception {
		zoo();
		final int gold = WonderZooMidlet.m_myPlayerInfo.currency[0];
		server.admin(me, "Bảo trì lúc 22h");
		server.give(me, 0, 100, "Thưởng 100 Gold");
		server.ticker("Chúc mừng năm mới");
		// The +100 gain shows as a floating effect whose text is read by reflection.
		await("+100", () -> {
			for (int i = 0; i < GameCanvas.effects.size(); i++) {
				if ("+100".equals(get(GameCanvas.effects.elementAt(i), "text"))) {
					return true;
				}
			}
			return false;
		});
		assertEquals(gold + 100, WonderZooMidlet.m_myPlayerInfo.currency[0]);
		await("ticker", () -> "Chúc mừng năm mới".equals(BaseScreen.tickerText));
		// The notice and the gift's message both reach the Admin tab, in that order, at its end.
		assertTrue(lines(ChatPanel.getInstance().getChat(0)).endsWith("Admin: Bảo trì lúc 22h;Admin: Thưởng 100 Gold;"));
	}

	/** Waits until the wire player's diary ("Nhật ký", -39) holds the line. */
	static void awaitDiary(WireClient w, String line) throws Exception {
		// Polls every 300 ms for up to 25 seconds. The line check runs before the deadline check,
		// so a poll just past the deadline can still succeed.
		for (long end = System.currentTimeMillis() + 25000; ; pause(300)) {
			w.send(-39);
			DataInputStream d = w.expect(-39).data;
			for (int n = d.readShort(); n > 0; n--) {
				if (d.readUTF().equals(line)) {
					return;
				}
			}
			if (System.currentTimeMillis() > end) {
				fail("no diary line " + line);
			}
		}
	}

	/** "Chọn" › "Thú nuôi", right to the pet with this serial, "Chọn": its menu is open. */
	static void petMenu(int serial) {
		// Waits for the zoo first, so that a dialog still closing does not swallow the FIRE press.
		awaitScene(FarmScreen.class);
		FarmScreen zoo = FarmScreen.getInstance();
		key(FIRE);
		choose("Thú nuôi");
		// Steps right at most once per pet, so a missing serial ends after one full round instead
		// of looping.
		for (int i = 0; zoo.selectedPet.id != serial && i < zoo.pets.size(); i++) {
			key(EAST);
		}
		key(FIRE);
	}
}
