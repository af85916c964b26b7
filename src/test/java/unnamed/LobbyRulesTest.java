/*
 * Checks the room rules for owners and other players, both through the client's keys and through
 * WireClient players talking straight to the server. It reuses LobbyJobsTest's shared account and
 * helpers, and every test returns to the zoo through cleanUp.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.LobbyJobsTest.*;

import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import main.GameCanvas;

/** Issue 10: the rules of the rooms — owner and player menus, joining, ready and start. */
public class LobbyRulesTest extends ClientTest {

	@BeforeClass
	public static void player() {
		playerWithPet();
	}

	@After
	public void leave() throws Exception {
		cleanUp();
	}


	/**
	 * The server uses -50 texts for refusals and for confirmations alike, as the "Đã đặt mật khẩu
	 * phòng" reply after setting a password shows.
	 */
	static String refusal(WireClient w) throws Exception {
		return w.expect(-50).data.readUTF();
	}

	@Test
	public void ownerAndPlayerMenus() throws Exception {
		enterGame("Song Đấu");
		WireClient owner = wire(4);
		join(owner, 3, 2, "");
		chooseRoom(3, 2);
		RoomScreen room = room();
		assertEquals("Sẵn sàng", room.softKeyMiddle.label);
		key(LEFT);
		// A player who does not own the room gets only the message and leave items; the owner's
		// menu also has password and kick.
		assertEquals("Tin nhắn;Thoát;", menu());
		key(RIGHT);
		backToZoo();
		enterGame("Song Đấu");
		chooseRoom(3, 1);
		final RoomScreen mine = room();
		assertEquals("Bắt đầu", mine.softKeyMiddle.label);
		key(LEFT);
		assertEquals("Tin nhắn;Mật khẩu;Kick;Thoát;", menu());
		choose("Kick");
		awaitMessage("Không có người chơi");
		key(FIRE);
		WireClient other = wire(4);
		join(other, 3, 1, "");
		send(other, 6, 3, 1, Boolean.TRUE);
		other.expect(6);
		key(FIRE);
		await("the match", new Callable<Boolean>() {
			public Boolean call() {
				return mine.isLocked();
			}
		});
		key(LEFT);
		assertEquals("during a match the owner's menu is a player's", "Tin nhắn;Thoát;", menu());
		key(RIGHT);
	}

	@Test
	public void joiningNeedsTheRightPasswordAFreeSeatAndTheStake() throws Exception {
		String poor = newAccount();
		// The poor account is made first so its gold can be changed on the server. Taking 3000
		// away leaves it short of the 3000 stake set below, and crediting it back lets it in.
		WireClient a = wire(4), b = wire(4), c = wire(4, poor);
		join(a, 3, 3, "");
		join(b, 3, 3, "");
		send(b, 10, 3, 3, "9");
		assertEquals("Chỉ chủ phòng mới đặt được mật khẩu", refusal(b));
		send(a, 10, 3, 3, "9");
		assertEquals("Đã đặt mật khẩu phòng", refusal(a));
		// b leaves so that c, and not b, is the one refused below.
		send(b, 4, 3, 3, null);
		a.expect(4); // b has left
		send(c, 3, 3, 3, "");
		assertEquals("Sai mật khẩu", refusal(c));
		send(c, 3, 3, 3, "8");
		assertEquals("Sai mật khẩu", refusal(c));
		send(a, 5, 3, 3, new Integer(3000));
		a.expect(5);
		server.credit(poor, -3000, 0);
		send(c, 3, 3, 3, "9");
		assertEquals("Bạn không đủ 3000 Gold để vào phòng này", refusal(c));
		server.credit(poor, 3000, 0);
		join(c, 3, 3, "9");
		// With a and c seated, b is refused as the room being full.
		send(b, 3, 3, 3, "9");
		assertEquals("Phòng đã đủ người", refusal(b));
		send(c, 6, 3, 3, Boolean.TRUE);
		a.expect(6);
		send(a, 7, 3, 3, null);
		a.expect(7);
		// Once the match has started, the room turns players away even with the right password.
		send(b, 3, 3, 3, "9");
		assertEquals("Phòng đang chơi, vui lòng chọn phòng khác", refusal(b));
	}

	@Test
	public void onlyTheOwnerStartsAndOnlyWhenAllAreReady() throws Exception {
		enterGame("Song Đấu");
		chooseRoom(3, 4);
		final RoomScreen room = room();
		// Alone in the room, the owner is refused the start. With a second player not ready, and
		// again after that player readies and unreadies, the start is still refused.
		key(FIRE);
		awaitMessage("Chưa đủ người chơi");
		key(FIRE);
		final WireClient other = wire(4);
		join(other, 3, 4, "");
		key(FIRE);
		awaitMessage("Còn người chơi chưa sẵn sàng");
		key(FIRE);
		send(other, 7, 3, 4, null);
		assertEquals("Chỉ chủ phòng mới bắt đầu được", refusal(other));
		send(other, 6, 3, 4, Boolean.TRUE);
		awaitReady(room, other, true);
		send(other, 6, 3, 4, Boolean.FALSE);
		awaitReady(room, other, false);
		key(FIRE);
		awaitMessage("Còn người chơi chưa sẵn sàng");
		key(FIRE);
		send(other, 6, 3, 4, Boolean.TRUE);
		awaitReady(room, other, true);
		key(FIRE);
		other.expect(7);
	}
}
