/*
 * Drives the client's mini-game lobby through simulated key presses, while WireClient connections
 * act as the other players in the same rooms. One account with a pet is made and logged in once
 * for the class. Each test goes from the zoo into a game with enterGame, then picks a zone and a
 * room. After each test, the @After hook walks back to the zoo and closes every WireClient
 * recorded in wires. The other lobby and mini-game test classes import these static helpers, so
 * the order of keys and scenes they expect applies there too.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import main.GameCanvas;
import main.WonderZooMidlet;

/** Issue 10: the mini-game lobby and its rooms; the other player is a WireClient. */
public class LobbyJobsTest extends ClientTest {
	/**
	 * Shared by every test here and set by playerWithPet; other classes call playerWithPet, which
	 * replaces it with their own account.
	 */
	static String account;
	/**
	 * Grows with each call of wire and is emptied only by cleanUp, after every client in it has
	 * been closed.
	 */
	static Vector wires = new Vector();

	@BeforeClass
	public static void playerWithPet() {
		// givePet runs before logIn, so the pet is already on the server when the client's session
		// starts.
		account = newAccount();
		register(account, "secret1");
		server.givePet(account, 1);
		logIn(account, "secret1");
	}


	/** From the zoo: "Chọn" › "Game" › game, "Chọn thú" › "Chọn": the game's zone list. */
	static void enterGame(String game) {
		key(FIRE);
		choose("Game");
		choose(game);
		check("Chọn thú", GameCanvas.currentScene == ItemSelector.getInstance());
		key(FIRE);
		awaitScene(FriendListScreen.class);
	}

	/** "Chọn" the n-th row of the zone or room list. */
	static void choose(int n) {
		// selectedIndex is read by reflection before every press because each key moves it by one
		// row; n is 1-based, so the loop stops at index n - 1. Example: from index 3 with n = 2 it
		// presses UP twice, to index 1.
		while (((Integer) get(GameCanvas.currentScene, "selectedIndex")).intValue() != n - 1) {
			key(((Integer) get(GameCanvas.currentScene, "selectedIndex")).intValue() < n - 1 ? DOWN : UP);
		}
		key(FIRE);
	}

	/**
	 * The zone list is a FriendListScreen and the room list a ZoneListScreen; both numbers are
	 * 1-based rows, and the second pick waits until the room list is the current scene.
	 */
	static void chooseRoom(int zone, int room) {
		choose(zone);
		awaitScene(ZoneListScreen.class);
		choose(room);
	}

	static RoomScreen room() {
		// Callers cast the returned scene to the game's own room subclass, such as GameScreen or
		// BattleScreen.
		awaitScene(RoomScreen.class);
		return (RoomScreen) GameCanvas.currentScene;
	}

	/** A second player at the wire, with a pet, in the lobby of game mode (4 Song Đấu .. 7 Đoán Thú). */
	static WireClient wire(int mode) throws Exception {
		return wire(mode, newAccount());
	}

	static WireClient wire(int mode, String a) throws Exception {
		// The client goes into wires before givePet and the mode packet, so cleanUp closes it even
		// if those steps throw; the account parameter lets a test change that account's balance
		// through the server.
		WireClient w = new WireClient(server.port()).logIn(a, "secret1");
		wires.addElement(w);
		server.givePet(a, 1);
		w.payload.writeByte(mode);
		w.send(-61);
		// Blocks until the -61 answer arrives, so the wire player is in the lobby before the test
		// seats it.
		w.expect(-61);
		return w;
	}

	/** A room packet: zone, room, then the given int or UTF (null: none). */
	static void send(WireClient w, int type, int zone, int room, Object value) throws Exception {
		w.payload.writeByte(zone);
		w.payload.writeByte(room);
		// The value's runtime type chooses the encoding: Integer as four bytes, Boolean as one,
		// any other non-null value as a writeUTF string (a non-String throws ClassCastException).
		// With null, only the zone and room bytes are sent.
		if (value instanceof Integer) {
			w.payload.writeInt(((Integer) value).intValue());
		} else if (value instanceof Boolean) {
			w.payload.writeBoolean(((Boolean) value).booleanValue());
		} else if (value != null) {
			w.payload.writeUTF((String) value);
		}
		w.send(type);
	}

	static void join(WireClient w, int zone, int room, String password) throws Exception {
		// The password goes as UTF, and an empty string for an open room. Waiting for a type 3
		// reply means the join was accepted; tests that expect a refusal send type 3 themselves
		// and read -50 instead.
		send(w, 3, zone, room, password);
		w.expect(3);
	}

	static int myId() {
		return WonderZooMidlet.m_myPlayerInfo.id;
	}

	static void awaitReady(final RoomScreen room, final WireClient w, final boolean ready) {
		// w must already be seated, because findPlayerById is dereferenced on every poll.
		await("ready " + ready, new Callable<Boolean>() {
			public Boolean call() {
				return room.findPlayerById(w.id).ready == ready;
			}
		});
	}

	static void awaitLabel(final RoomScreen room, final String label) {
		await("middle key " + label, new Callable<Boolean>() {
			public Boolean call() {
				// softKeyMiddle is null-checked because the middle key can be absent, as it is in
				// Song Đấu while it is not the player's turn.
				return room.softKeyMiddle != null && label.equals(room.softKeyMiddle.label);
			}
		});
	}

	@After
	public void leave() throws Exception {
		// Runs after every test, failing ones included, so the next test starts from the zoo with
		// no wire players left seated.
		cleanUp();
	}

	/** Back to the zoo; the wire players leave. */
	static void cleanUp() throws Exception {
		backToZoo();
		for (int i = 0; i < wires.size(); i++) {
			((WireClient) wires.elementAt(i)).close();
		}
		wires.removeAllElements();
	}

	/** Back to the zoo from a room, the room list or the zone list. */
	static void backToZoo() {
		// FIRE first closes any message left open, so the keys below reach the scene and not the
		// dialog.
		if (GameCanvas.activeDialog != null) {
			key(FIRE);
		}
		if (GameCanvas.currentScene instanceof RoomScreen) {
			key(LEFT);
			choose("Thoát");
			// Leaving during a match asks for confirmation with a text starting "Nếu thoát", which
			// must be answered "Có" before the room list returns.
			if (dialogText().startsWith("Nếu thoát")) {
				choose("Có");
			}
			awaitScene(ZoneListScreen.class);
		}
		// The checks fall through in order: from a room the method goes to the room list, then the
		// zone list, then the zoo. From the zoo itself none of them matches.
		if (GameCanvas.currentScene instanceof ZoneListScreen) {
			key(RIGHT);
			awaitScene(FriendListScreen.class);
		}
		if (GameCanvas.currentScene instanceof FriendListScreen) {
			key(RIGHT);
			awaitScene(FarmScreen.class);
		}
	}

	static void logOut() {
		key(LEFT);
		// Unlike MoneyProfileJobsTest.logOut, this chooses "Có" without first waiting for the quit
		// question.
		choose("Thoát");
		choose("Có");
		await("login screen", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScene == GameCanvas.loginScreen && GameCanvas.activeDialog == null;
			}
		});
	}

	@Test
	public void entersAGameWithAPet() {
		// A fresh account without a pet is refused at "Game", and OK on that message opens the
		// shop. The shared account, which has a pet, then reaches the Bầu cua zone list with three
		// zones.
		logOut();
		newPlayer();
		key(FIRE);
		choose("Game");
		awaitMessage("Bạn chưa có vật nuôi. Vui lòng Mua tại cửa hàng");
		key(FIRE);
		check("OK opens the shop", GameCanvas.currentScene == ScreenManager.getInstance());
		key(RIGHT);
		awaitScene(FarmScreen.class);
		logOut();
		logIn(account, "secret1");
		enterGame("Bầu cua");
		assertEquals("Bầu cua", FriendListScreen.title);
		assertEquals(3, FriendListScreen.getItems(FriendListScreen.getInstance()).size());
	}

	@Test
	public void zonesShowHowFullAndRefresh() throws Exception {
		enterGame("Đoán Thú");
		final FriendListScreen zones = FriendListScreen.getInstance();
		final Vector before = FriendListScreen.getItems(zones);
		assertEquals("Đoán Thú", FriendListScreen.title);
		WireClient[] players = new WireClient[6];
		// i / 2 + 1 seats the six players two to a room in rooms 1, 1, 2, 2, 3, 3 of zone 2.
		for (int i = 0; i < players.length; i++) {
			players[i] = wire(7);
			join(players[i], 2, i / 2 + 1, "");
		}
		key(LEFT);
		choose("Cập nhật");
		await("a new zone list", new Callable<Boolean>() {
			public Boolean call() {
				// The list Vector is compared by identity: the wait ends only once a reload has
				// installed a new list object and the loading dialog is gone.
				return FriendListScreen.getItems(zones) != before && GameCanvas.activeDialog == null;
			}
		});
		Vector items = FriendListScreen.getItems(zones);
		assertEquals("Khu 2 half full", 1, ((ZoneItem) items.elementAt(1)).status);
		assertEquals(0, ((ZoneItem) items.elementAt(0)).status);
		key(RIGHT);
		awaitScene(FarmScreen.class);
		// Leaving the lobby must also clear the lobby's fallback message handler.
		check("out of the lobby", GameMessageHandler.getInstance().fallbackHandler == null);
	}

	@Test
	public void roomsListAndALockedRoom() throws Exception {
		enterGame("Song Đấu");
		WireClient owner = wire(4);
		join(owner, 1, 2, "");
		// The owner sets password "42" on room 2 with a type 10 packet; the server answers with a
		// -50 text, which is read and discarded.
		send(owner, 10, 1, 2, "42");
		owner.expect(-50);
		choose(1);
		awaitScene(ZoneListScreen.class);
		// Row index 1 is room 2, because the rows are 0-based.
		RoomItem row = (RoomItem) ((Vector) get(ZoneListScreen.getInstance(), "items")).elementAt(1);
		check("Sân 2 locked, level 1, 1 player", row.passwordProtected && row.level == 1 && row.count == 1);
		key(RIGHT);
		awaitScene(FriendListScreen.class);
		chooseRoom(1, 2);
		check("asks Mật khẩu", GameCanvas.activeDialog == GameCanvas.inputDialog);
		GameCanvas.inputDialog.dialogPanel.setText("41");
		key(FIRE);
		awaitMessage("Sai mật khẩu");
		key(FIRE);
		// A second wire player takes room 3, so the refresh has a changed count to wait for.
		join(wire(4), 1, 3, "");
		key(LEFT);
		choose("Cập nhật");
		await("Sân 3 taken", new Callable<Boolean>() {
			public Boolean call() {
				Vector rows = (Vector) get(ZoneListScreen.getInstance(), "items");
				return rows.size() > 2 && ((RoomItem) rows.elementAt(2)).count == 1;
			}
		});
		// After the refresh, row 2 is room 2 again, and this time the right password gets in.
		choose(2);
		GameCanvas.inputDialog.dialogPanel.setText("42");
		key(FIRE);
		RoomScreen room = room();
		check("Khu 1 - Sân 2 of the other player", room.zoneId == 1 && room.farmId == 2
				&& room.currentPlayerId == owner.id && room.findPlayerById(myId()) != null);
		DataInputStream seat = owner.expect(11).data;
		// The type 11 packet starts with one byte that is skipped before the seated player's id.
		seat.readByte();
		assertEquals("the owner sees me sit down", myId(), seat.readInt());
	}

	@Test
	public void readyAndTheOwnerStartsForEveryone() throws Exception {
		enterGame("Song Đấu");
		WireClient owner = wire(4);
		join(owner, 1, 4, "");
		chooseRoom(1, 4);
		final RoomScreen room = room();
		assertEquals("Sẵn sàng", room.softKeyMiddle.label);
		key(FIRE);
		// FIRE on "Sẵn sàng" sends the ready flag, and the owner receives a type 6 packet with the
		// client's id and then true.
		DataInputStream ready = owner.expect(6).data;
		check("the owner sees me ready", ready.readInt() == myId() && ready.readBoolean());
		awaitLabel(room, "Ko sẵn sàng");
		// The owner starts the match with type 7; on the client, the match shows as the room being
		// locked.
		send(owner, 7, 1, 4, null);
		owner.expect(7);
		await("the match on my side", new Callable<Boolean>() {
			public Boolean call() {
				return room.isLocked();
			}
		});
	}

	@Test
	public void theOwnerKicks() throws Exception {
		enterGame("Song Đấu");
		// Room 5 is empty, so the client becomes its owner and can kick; players[1] is the wire
		// player who sat down second.
		chooseRoom(1, 5);
		final RoomScreen room = room();
		WireClient other = wire(4);
		join(other, 1, 5, "");
		await("the other seated", new Callable<Boolean>() {
			public Boolean call() {
				return room.countActivePlayers() == 2;
			}
		});
		key(LEFT);
		choose("Kick");
		choose(room.players[1].name);
		DataInputStream kick = other.expect(8).data;
		// Two bytes, zone and room, come before the kicked player's id.
		kick.skipBytes(2);
		assertEquals(other.id, kick.readInt());
		await("the seat freed", new Callable<Boolean>() {
			public Boolean call() {
				return room.countActivePlayers() == 1;
			}
		});
		WireClient owner = wire(4);
		// The roles are now reversed: the wire player owns room 6 and kicks the client with a type
		// 8 packet carrying the client's id.
		join(owner, 1, 6, "");
		backToZoo();
		enterGame("Song Đấu");
		chooseRoom(1, 6);
		room();
		send(owner, 8, 1, 6, new Integer(myId()));
		awaitMessage("Bạn đã bị kick bởi chủ sàn");
		key(FIRE);
		awaitScene(ZoneListScreen.class);
	}

	@Test
	public void theOwnerSetsStakeAndPassword() throws Exception {
		enterGame("Bầu cua");
		chooseRoom(1, 1);
		final GameScreen room = (GameScreen) room();
		WireClient other = wire(6);
		join(other, 1, 1, "");
		// The other player is ready first, so the stake change below can be seen to clear that
		// flag.
		send(other, 6, 1, 1, Boolean.TRUE);
		awaitReady(room, other, true);
		assertEquals("Mức cược", room.stakePrompt);
		// EAST then FIRE on the stake prompt picks 500. The other player gets a type 5 packet with
		// zone, room and 500, and its ready flag is cleared.
		key(EAST);
		key(FIRE);
		DataInputStream stake = other.expect(5).data;
		stake.skipBytes(2);
		assertEquals(500, stake.readInt());
		awaitReady(room, other, false);
		assertEquals(500, room.gold);
		awaitLabel(room, "Bắt đầu");
		key(LEFT);
		choose("Mật khẩu");
		GameCanvas.inputDialog.dialogPanel.setText("77");
		key(FIRE);
		awaitMessage("Đã đặt mật khẩu phòng");
		WireClient third = wire(6);
		// Without the password, a third player gets "Sai mật khẩu" as a -50 text; with "77" it is
		// seated.
		send(third, 3, 1, 1, "");
		assertEquals("Sai mật khẩu", third.expect(-50).data.readUTF());
		join(third, 1, 1, "77");
	}

	@Test
	public void leavingHandsTheRoomOnAndDuringAMatchLoses() throws Exception {
		enterGame("Song Đấu");
		WireClient owner = wire(4);
		join(owner, 2, 1, "");
		chooseRoom(2, 1);
		final RoomScreen room = room();
		// The owner leaves with type 4, which hands the room to the client.
		send(owner, 4, 2, 1, null);
		awaitLabel(room, "Bắt đầu");
		assertEquals("the room is mine", myId(), room.currentPlayerId);
		final WireClient other = wire(4);
		join(other, 2, 1, "");
		send(other, 6, 2, 1, Boolean.TRUE);
		awaitReady(room, other, true);
		key(FIRE);
		other.expect(7);
		await("the match", new Callable<Boolean>() {
			public Boolean call() {
				return room.isLocked();
			}
		});
		key(LEFT);
		// Leaving a locked room asks for confirmation. After "Có", the other player gets type 4
		// with the leaver's id and then the new owner's id, here its own.
		choose("Thoát");
		awaitMessage("Nếu thoát game bạn sẽ bị xử thua. Bạn có muốn thoát");
		choose("Có");
		awaitScene(ZoneListScreen.class);
		DataInputStream left = other.expect(4).data;
		check("I left, the other owns the room", left.readInt() == myId() && left.readInt() == other.id);
	}

	@Test
	public void roomChatAtMostOneLinePerTwoSeconds() throws Exception {
		enterGame("Song Đấu");
		chooseRoom(2, 2);
		final RoomScreen room = room();
		final WireClient other = wire(4);
		join(other, 2, 2, "");
		RoomChatBar chat = RoomChatBar.getInstance();
		// A digit key opens the room's chat line.
		key('4');
		check("typing opens the chat line", chat.chatOpen);
		chat.scrollBox.setText("xin chao");
		key(FIRE);
		DataInputStream line = other.expect(9).data;
		line.skipBytes(2);
		check("sent", line.readInt() == myId() && line.readUTF().equals("xin chao"));
		assertEquals("my bubble", "xin chao", room.findPlayerById(myId()).bubbleLines.elementAt(0));
		// A second line sent within two seconds stays in the box unsent; after the pause, the same
		// FIRE sends it.
		key('4');
		chat.scrollBox.setText("lan hai");
		key(FIRE);
		check("held back", chat.chatOpen && chat.scrollBox.getText().equals("lan hai"));
		pause(2000);
		key(FIRE);
		line = other.expect(9).data;
		// Six bytes skip the zone, the room and the sender's id, which leaves the text.
		line.skipBytes(6);
		assertEquals("lan hai", line.readUTF());
		send(other, 9, 2, 2, "chao ban");
		await("the other's bubble", new Callable<Boolean>() {
			public Boolean call() {
				Vector lines = room.findPlayerById(other.id).bubbleLines;
				return lines.size() > 0 && lines.elementAt(0).equals("chao ban");
			}
		});
	}
}
