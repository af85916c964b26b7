/*
 * Checks the rules inside a Bầu cua, Song Đấu and Đoán Thú round: how many units a player may
 * place or take back, that only the player on turn may roll or guess, that leaving during a match
 * gives the win to the player who stays, and how a hidden board is filled. Wire players play the
 * other side, at times by writing raw payloads and calling send on the WireClient itself. The
 * client is driven by keys and inspected through its fields, some of them read by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.LobbyJobsTest.*;
import static unnamed.MiniGamesTest.*;

import java.io.DataInputStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import main.GameCanvas;

/** Issue 11: the rules of the mini-games — bet limit, board placement, turns, results — client and stand-in. */
public class MiniGameRulesTest extends ClientTest {

	@BeforeClass
	public static void player() {
		playerWithPet();
	}

	@After
	public void leave() throws Exception {
		cleanUp();
	}

	/**
	 * The comparison is by identity: null waits for the middle key to disappear, and a MenuItem
	 * taken from the screen waits for that very button.
	 */
	static void awaitMiddle(final BaseScreen screen, final MenuItem item) {
		await("middle key " + item, new Callable<Boolean>() {
			public Boolean call() {
				return screen.softKeyMiddle == item;
			}
		});
	}

	static int units(GameScreen room, int cell) {
		// Units the client placed on a cell, read from its own seat's row of placements.
		return room.placements[room.mySeat][cell];
	}

	@Test
	public void bauCuaAtMostThreeUnitsChangedOrTakenBack() throws Exception {
		WireClient dealer = wire(6), greedy = wire(6);
		// The dealer and greedy are seated and the stake is set before the client enters, so
		// greedy's ready reaches the dealer before the client's.
		join(dealer, 1, 4, "");
		send(dealer, 5, 1, 4, new Integer(100));
		dealer.expect(5);
		join(greedy, 1, 4, "");
		send(greedy, 6, 1, 4, Boolean.TRUE);
		enterGame("Bầu cua");
		chooseRoom(1, 4);
		final GameScreen room = (GameScreen) room();
		key(FIRE);
		while (dealer.expect(6).data.readInt() != myId()) {
			// greedy's ready, queued before mine
		}
		send(dealer, 7, 1, 4, null);
		awaitLabel(room, "Đặt");
		// The keys place two units on cell 0 and then try two on cell 1. The limit message
		// appears, and only the one unit that still fits is kept, for 3 in all.
		key(FIRE);
		key(UP);
		key(FIRE);
		key(EAST);
		key(FIRE);
		key(UP);
		key(FIRE);
		awaitMessage("Bạn chỉ được đặt tối đa 3 đơn vị");
		key(FIRE);
		key(FIRE);
		check("Nai 2, Bầu what was left: 1", units(room, 0) == 2 && units(room, 1) == 1 && room.unitsPlaced == 3);
		key(EAST);
		key(FIRE);
		awaitMessage("Bạn chỉ được đặt tối đa 3 đơn vị");
		key(FIRE);
		key(WEST);
		// Back on cell 0, FIRE then DOWN lowers its count from 2 to 1, which leaves 2 placed.
		key(WEST);
		key(FIRE);
		key(DOWN);
		key(FIRE);
		check("Nai changed to 1", units(room, 0) == 1 && room.unitsPlaced == 2);
		key(RIGHT);
		check("Làm lại takes all back", units(room, 0) == 0 && units(room, 1) == 0 && room.unitsPlaced == 0);
		// One unit goes back on cell 0 before betting closes.
		key(FIRE);
		key(FIRE);
		send(dealer, 19, 1, 4, null);
		greedy.expect(19);
		// greedy sends a hand-written bet straight from its payload. The dealer then receives two
		// type 18 answers, whose flag is true only for the client's bet.
		greedy.payload.writeInt(0x01040202);
		greedy.payload.writeShort(0x0002);
		greedy.send(18);
		for (int i = 0; i < 2; i++) {
			DataInputStream bet = dealer.expect(18).data;
			bet.skipBytes(2);
			int who = bet.readInt();
			check("4 units refused, my 1 taken", bet.readBoolean() == (who == myId()));
		}
		check("Nai 1 on my board, nothing of the refused", room.placements[room.indexOfPlayer(greedy.id)][2] == 0
				&& units(room, 0) == 1);
		// The dealer leaving with type 4 calls the round off: the room unlocks, and the right soft
		// key and the reflected timer are cleared.
		send(dealer, 4, 1, 4, null);
		awaitLabel(room, "Sẵn sàng");
		check("the dealer left: the round is off, no countdown nor Làm lại",
				!room.isLocked() && room.softKeyRight == null && ((Integer) get(room, "timer")).intValue() == 0);
	}

	@Test
	public void songDauOnlyTheOneOnTurnRollsAndLeavingLoses() throws Exception {
		WireClient other = wire(4);
		join(other, 1, 5, "");
		enterGame("Song Đấu");
		chooseRoom(1, 5);
		final BattleScreen room = (BattleScreen) room();
		key(FIRE);
		other.expect(6);
		send(other, 7, 1, 5, null);
		DataInputStream start = other.expect(7).data;
		// Three bytes are skipped before the id of the player who moves first.
		start.skipBytes(3);
		await("the match", new Callable<Boolean>() {
			public Boolean call() {
				return ((Integer) get(room, "timerLimit")).intValue() > 0;
			}
		});
		// Both branches cover who starts. If the client starts, the other's out-of-turn roll is
		// ignored and only the client's roll reaches the other player. If not, no roll key shows
		// until the other player has rolled.
		if (start.readInt() == myId()) {
			awaitLabel(room, "Đổ xúc xắc");
			send(other, 20, 1, 5, null);
			// The pause gives the ignored roll time to arrive before the client's own roll.
			pause(300);
			key(FIRE);
			DataInputStream roll = other.expect(20).data;
			roll.skipBytes(2);
			assertEquals("the other's roll out of turn is ignored", myId(), roll.readInt());
			awaitMiddle(room, null);
		} else {
			check("no roll before my turn", room.softKeyMiddle == null);
			send(other, 20, 1, 5, null);
			other.expect(20);
			awaitLabel(room, "Đổ xúc xắc");
		}
		// The other player leaving mid-match is a win for the client; zone 1 has no stake, so the
		// message shows no amount.
		send(other, 4, 1, 5, null);
		awaitMessage("Bạn đã chiến thắng!");
		assertEquals("no stake in Khu 1: no amount", "Bạn đã chiến thắng!", dialogText());
		key(FIRE);
		awaitMiddle(room, (MenuItem) get(room, "startButton"));
		check("unlocked, the seat free", !room.isLocked() && room.countActivePlayers() == 1);
	}

	@Test
	public void doanThuHidingExactlyNAndGuessingInTurn() throws Exception {
		WireClient other = wire(7);
		enterGame("Đoán Thú");
		chooseRoom(1, 6);
		final GameBoardScreen room = (GameBoardScreen) room();
		join(other, 1, 6, "");
		send(other, 6, 1, 6, Boolean.TRUE);
		awaitReady(room, other, true);
		key(FIRE);
		other.expect(7);
		awaitLabel(room, "Đặt");
		key(FIRE);
		// One FIRE puts an animal at 0,0, with "Bỏ" as the middle key; a second FIRE removes it.
		check("set: Bỏ, no Xong yet", room.ownBoard[0][0] == 1 && room.softKeyMiddle.label.equals("Bỏ")
				&& room.softKeyRight == null);
		key(FIRE);
		check("cleared", room.ownBoard[0][0] == 0 && room.placedCount == 0);
		for (int col = 0; col < 4; col++) {
			moveTo(room, 0, col);
			key(FIRE);
		}
		// With four animals placed, the middle key is gone on a fifth cell and "Xong" is offered.
		moveTo(room, 1, 0);
		check("no fifth animal", room.softKeyMiddle == null && room.softKeyRight.label.equals("Xong"));
		key(RIGHT);
		// The other player sends a board with no cells. The reply holds eight bytes, four columns
		// and then four rows, and each cell index row * 4 + column must be new, so the server
		// filled a board of distinct cells.
		other.payload.writeInt(0x01060000);
		other.payload.writeShort(0x0000);
		other.send(18);
		DataInputStream own = other.expect(18).data;
		own.skipBytes(2);
		boolean[] used = new boolean[16];
		int cols[] = new int[4];
		for (int i = 0; i < 8; i++) {
			int v = own.readByte();
			if (i < 4) {
				cols[i] = v;
			} else {
				check("a bad board is filled at random, N different cells", !used[v * 4 + cols[i - 4]]);
				used[v * 4 + cols[i - 4]] = true;
			}
		}
		int misses = 0;
		// The client guesses 2,2 twice; the second try repeats a guessed cell and draws the
		// message. The other player's turns guess row 3, one column further each time.
		for (int guesses = 0; guesses < 2;) {
			DataInputStream turn = other.expect(14).data;
			turn.skipBytes(2);
			if (turn.readInt() == myId()) {
				awaitLabel(room, "Đoán");
				moveTo(room, 2, 2);
				key(FIRE);
				guesses++;
			} else {
				awaitMiddle(room, null);
				other.payload.writeShort(0x0106);
				cell(other, 3, misses++);
				other.send(20);
			}
		}
		awaitMessage("Ô này đã được đoán, hãy chọn ô khác");
		key(FIRE);
		awaitLabel(room, "Đoán");
		send(other, 4, 1, 6, null);
		awaitMessage("Bạn đã chiến thắng!");
		key(FIRE);
		await("the room again", new Callable<Boolean>() {
			public Boolean call() {
				return !room.isLocked() && room.boardSize == 0 && GameCanvas.activeDialog == null;
			}
		});
	}
}
