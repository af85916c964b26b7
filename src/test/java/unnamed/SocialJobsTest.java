package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;

import main.GameCanvas;
import main.WonderZooMidlet;

/** Issue 9: the social jobs between the game's player and a second player at the wire. */
public class SocialJobsTest extends ClientTest {
	static String me;

	/** The game's player in its own zoo (registered with 5 rabbit meals and a medicine the first time). */
	static FarmScreen zoo() {
		if (me == null) {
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

	/** Moves along the open menu or icon strip to the entry labelled label and fires it. */
	static void pick(String label) {
		Vector items = (Vector) get(GameCanvas.overlayScreen, "items");
		for (int i = 0; i < items.size(); i++) {
			if (label.equals(((MenuItem) items.elementAt(i)).label)) {
				while (((Integer) get(GameCanvas.overlayScreen, "selected")).intValue() != i) {
					key(EAST);
				}
				key(FIRE);
				return;
			}
		}
		fail("no entry '" + label + "' in " + labels(items));
	}

	static String menu() {
		return labels((Vector) get(GameCanvas.overlayScreen, "items"));
	}

	/** The wire player asks to be friends; the game answers "Có" in its "Kết bạn" tab. */
	static void befriend(final WireClient w) throws Exception {
		w.payload.writeInt(myId());
		w.send(-32);
		await("the request", () -> ChatPanel.getInstance().findChat(w.id) != null);
		key(LEFT);
		choose("Tin nhắn");
		key(FIRE);
		w.expect(-30);
		key(LEFT);
		choose("Đóng");
	}

	/** The list dialog titled title, once shown. */
	static ListDialog list(final String title) {
		await(title, () -> GameCanvas.currentScene == ListDialog.getInstance() && GameCanvas.activeDialog == null
				&& title.equals(get(ListDialog.getInstance(), "title")));
		return ListDialog.getInstance();
	}

	/** "Chọn" › "Bạn bè". */
	static ListDialog friends() {
		key(FIRE);
		pick("Bạn bè");
		return list("Bạn bè");
	}

	/** Down the list until the player named name is selected. */
	static Avatar select(String name) {
		ListDialog l = ListDialog.getInstance();
		for (int i = 0; i <= l.getItemCount(); i++, key(DOWN)) {
			if (l.getSelectedItem() != null && name.equals(((Avatar) l.getSelectedItem()).name)) {
				return (Avatar) l.getSelectedItem();
			}
		}
		throw new AssertionError("no " + name + " in the list");
	}

	/** Bạn bè › Menu › "Tìm kiếm": the form's fields. */
	static ListEntry[] searchForm() {
		friends();
		key(LEFT);
		choose("Tìm kiếm");
		awaitScene(FriendListScreen2.class);
		return FriendListScreen2.getSlots(FriendListScreen2.instance);
	}

	/** The names in the wire player's friend list on the server. */
	static String friendsOf(WireClient w) throws Exception {
		w.send(-6);
		DataInputStream d = w.expect(-6).data;
		String names = "";
		for (int n = d.readShort(); n > 0; n--) {
			d.readInt();
			names += d.readUTF() + ";";
			d.skipBytes(17);
			d.readInt();
			d.readUTF();
			d.readByte();
			d.readUTF();
		}
		return names;
	}

	static String lines(ScrollableTextBox tab) {
		String s = "";
		for (int i = 0; i < tab.lines.size(); i++) {
			s += tab.lines.elementAt(i) + "|";
		}
		return s;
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
		await("b offline", () -> !server.isOnline(b));
		friends();
		Avatar fa = select(a);
		assertEquals("1 5700 3 true", fa.level + " " + fa.currency[0] + " " + fa.currency[1] + " " + fa.online);
		assertFalse(select(b).online);
		assertEquals("Menu Chat Thăm nhà", ListDialog.getInstance().softKeyLeft.label + " "
				+ ListDialog.getInstance().softKeyMiddle.label + " " + ListDialog.getInstance().softKeyRight.label);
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
		key(RIGHT);
		await("the friend's zoo", () -> zoo.ownerId == wa.id && GameCanvas.activeDialog == null);
		assertEquals(a, zoo.otherPlayer.name);
		assertEquals("Về nhà", zoo.softKeyRight.label);
		int gold = server.gold(me);
		petMenu(grown);
		pick("Thu hoạch");
		await("the income", () -> server.gold(me) == gold + 20);
		petMenu(grown);
		pick("Cho ăn");
		awaitDiary(wa, me + " đã cho Thỏ " + grown + " ăn");
		petMenu(sick);
		pick("Chữa bệnh");
		awaitScene(DialogScreen.class);
		key(FIRE);
		await("cured", () -> "Thông báo".equals(get(DialogScreen.getInstance(), "title")));
		awaitDiary(wa, me + " đã chữa bệnh cho Thỏ " + sick);
		key(FIRE);
		petMenu(grown);
		pick("Thông tin chi tiết");
		awaitScene(DialogScreen.class);
		assertEquals("Thông tin chi tiết", get(DialogScreen.getInstance(), "title"));
		key(RIGHT);
		petMenu(grown);
		pick("Tắm");
		awaitDiary(wa, me + " đã tắm cho Thỏ " + grown);
		key(RIGHT);
		await("home", () -> zoo.ownerId == myId() && zoo.otherPlayer == null && GameCanvas.activeDialog == null);
	}

	@Test
	public void searchListsTheOnlinePlayersNamedSo() throws Exception {
		zoo();
		String a = newAccount();
		wire(a);
		searchForm()[0].setText(a.substring(0, 4) + a.substring(4).toUpperCase());
		key(FIRE);
		assertEquals(a, ((Avatar) list("Tìm kiếm").getSelectedItem()).name);
		assertEquals(1, ListDialog.getInstance().getItemCount());
		key(RIGHT);
		searchForm()[0].setText("nobody");
		key(FIRE);
		awaitMessage("Không tìm thấy bạn");
		key(FIRE);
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
		assertEquals(me + ";", friendsOf(wa));
	}

	/** Waits until the wire player's diary ("Nhật ký", -39) holds the line. */
	static void awaitDiary(WireClient w, String line) throws Exception {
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
		awaitScene(FarmScreen.class);
		FarmScreen zoo = FarmScreen.getInstance();
		key(FIRE);
		pick("Thú nuôi");
		for (int i = 0; zoo.selectedPet.id != serial && i < zoo.pets.size(); i++) {
			key(EAST);
		}
		key(FIRE);
	}
}
