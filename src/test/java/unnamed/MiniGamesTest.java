/*
 * Plays one whole round of each mini-game against wire players, and checks the result on screen,
 * in the client's balance and on the server. Song Đấu and Đoán Thú follow turns read from the wire
 * player's packets. In Bầu cua the wire player is the dealer. In the English class, the teacher's
 * lines are answered from a word list read from a test resource. MiniGameRulesTest also uses
 * moveTo and cell.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.LobbyJobsTest.*;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import main.GameCanvas;
import main.WonderZooMidlet;

/** Issue 11: one whole round of each mini-game; the other player is a WireClient. */
public class MiniGamesTest extends ClientTest {

	@BeforeClass
	public static void player() {
		playerWithPet();
	}

	@After
	public void leave() throws Exception {
		cleanUp();
	}

	static int gold() {
		// The client's gold; the tests compare it with server.gold(account).
		return WonderZooMidlet.m_myPlayerInfo.coins[0];
	}

	/** The other player sits down and gets ready; the owner (me when mine) then starts. */
	static void readyOther(RoomScreen room, WireClient other, int zone, int id) throws Exception {
		join(other, zone, id, "");
		send(other, 6, zone, id, Boolean.TRUE);
		awaitReady(room, other, true);
	}

	static void awaitLocked(final RoomScreen room, final boolean locked) {
		await(locked ? "the match" : "the room again", new Callable<Boolean>() {
			public Boolean call() {
				// The wait also needs no dialog, so a result message must be closed before the
				// room counts as unlocked.
				return room.isLocked() == locked && GameCanvas.activeDialog == null;
			}
		});
	}

	/** Whether a floating text with this text is on screen. */
	static boolean floating(String text) {
		// Scans a copy of the effects as an array; each FloatingText's text field is read by
		// reflection.
		Object[] effects = GameCanvas.effects.toArray();
		for (int i = 0; i < effects.length; i++) {
			if (effects[i] instanceof FloatingText && text.equals(get(effects[i], "text"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void songDau() throws Exception {
		WireClient other = wire(4);
		enterGame("Song Đấu");
		chooseRoom(2, 1);
		final BattleScreen room = (BattleScreen) room();
		assertEquals("Khu 2 plays for 100 Gold", 100, room.gold);
		readyOther(room, other, 2, 1);
		int before = gold();
		key(FIRE);
		DataInputStream start = other.expect(7).data;
		start.skipBytes(3);
		// turn holds the id of the player to roll; attacker stays -1 until a roll packet ends the
		// fight.
		int turn = start.readInt(), attacker = -1;
		awaitLocked(room, true);
		while (attacker < 0) {
			if (turn == myId()) {
				awaitLabel(room, "Đổ xúc xắc");
				key(FIRE);
			} else {
				send(other, 20, 2, 1, null);
			}
			// Each type 20 packet holds the roller's id, one skipped byte, the next player's id, a
			// skipped flag, and then a value that stays negative while the fight goes on and is
			// otherwise a seat index.
			DataInputStream roll = other.expect(20).data;
			roll.skipBytes(2);
			int roller = roll.readInt();
			roll.readByte();
			turn = roll.readInt();
			check("strictly in turn", turn != roller);
			roll.readBoolean();
			attacker = roll.readInt();
		}
		// attacker is a seat index, compared with the client's seat; with two seats, 1 - attacker
		// is the other one.
		boolean won = attacker == room.indexOfPlayer(myId());
		// With the stake of 100, the winner's message shows 180 and the balance rises by 80; the
		// loser's balance falls by 100.
		awaitMessage(won ? "Bạn đã chiến thắng! Bạn được: 180" : "Bạn đã thua! Bạn bị trừ: 100");
		check("the loser's one drop is gone", ((int[]) get(room, "attempts"))[1 - attacker] == 0);
		assertEquals(before + (won ? 80 : -100), gold());
		assertEquals(gold(), server.gold(account));
		key(FIRE);
		awaitLocked(room, false);
		awaitLabel(room, "Bắt đầu");
	}

	static Hashtable words;

	/** The English word the teacher's question asks for (the stand-in's word list). */
	static String answer(String question) throws Exception {
		// Loaded on first use. Lines are split on '|', only "word" lines count, and field 2 is the
		// key and field 1 the answer.
		if (words == null) {
			words = new Hashtable();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					MiniGamesTest.class.getResourceAsStream("/standin-catalog.txt"), "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split("\\|");
				if (f[0].equals("word")) {
					words.put(f[2], f[1]);
				}
			}
		}
		// The key is the text between the first and last double quote of the question; a question
		// with no quote makes substring throw.
		return (String) words.get(question.substring(question.indexOf('"') + 1, question.lastIndexOf('"')));
	}

	/** The next line of the teacher (speaker -99) that the wire player hears. */
	static String teacher(WireClient w) throws Exception {
		// Lines from other speakers are skipped; the loop blocks in expect for as long as the
		// teacher does not speak.
		while (true) {
			DataInputStream line = w.expect(9).data;
			line.skipBytes(2);
			if (line.readInt() == -99) {
				return line.readUTF();
			}
		}
	}

	static String board(ClassroomScreen room) {
		return (String) get(room, "chatText");
	}

	@Test
	public void englishClass() throws Exception {
		enterGame("Học tiếng anh");
		chooseRoom(1, 1);
		final ClassroomScreen room = (ClassroomScreen) room();
		// The lesson runs before anyone else joins, so the first question is already on the board.
		await("question 1", new Callable<Boolean>() {
			public Boolean call() {
				return board(room).startsWith("Câu 1/");
			}
		});
		WireClient other = wire(5);
		join(other, 1, 1, "");
		check("welcome", teacher(other).startsWith("Chào "));
		String question = teacher(other);
		assertEquals("a pupil coming in gets the question asked", board(room), question);
		key('2');
		RoomChatBar.getInstance().scrollBox.setText(answer(question));
		key(FIRE);
		DataInputStream score = other.expect(23).data;
		score.skipBytes(2);
		check("my right answer scores 10", score.readInt() == myId() && score.readShort() == 10);
		await("the floating 10", new Callable<Boolean>() {
			public Boolean call() {
				return floating("10");
			}
		});
		String line;
		// The wire player answers every later question until the closing line, which carries the
		// scores.
		while (!(line = teacher(other)).startsWith("Hết giờ học")) {
			if (line.startsWith("Câu")) {
				send(other, 10, 1, 1, answer(line));
			}
		}
		final String end = line;
		await("the scores on my board", new Callable<Boolean>() {
			public Boolean call() {
				return end.equals(board(room));
			}
		});
		// The client's single answer is worth 10, and the other player's total must show as 40.
		check(end, end.indexOf(me() + " 10") > 0 && end.indexOf(" 40") > 0);
	}

	@Test
	public void bauCua() throws Exception {
		WireClient dealer = wire(6);
		join(dealer, 1, 2, "");
		// The dealer sets a stake of 100 before the client joins.
		send(dealer, 5, 1, 2, new Integer(100));
		dealer.expect(5);
		enterGame("Bầu cua");
		chooseRoom(1, 2);
		final GameScreen room = (GameScreen) room();
		key(FIRE);
		dealer.expect(6);
		send(dealer, 7, 1, 2, null);
		awaitLocked(room, true);
		awaitLabel(room, "Đặt");
		key(DOWN);
		key(FIRE);
		key(UP);
		key(FIRE);
		// DOWN, FIRE, UP, FIRE left two units on cell 3, which this test calls Cá.
		assertEquals("2 units on Cá", 2, room.placements[room.mySeat][3]);
		int before = gold();
		// Type 19 closes betting. The dealer sees the client's bet as its id, true, cell 3 and 2
		// units.
		send(dealer, 19, 1, 2, null);
		DataInputStream bets = dealer.expect(18).data;
		bets.skipBytes(2);
		check("the dealer sees my bet", bets.readInt() == myId() && bets.readBoolean() && bets.readByte() == 3
				&& bets.readByte() == 2);
		// Type 16 rolls the dice; the three dice come after three skipped bytes of the type 21
		// result.
		send(dealer, 16, 1, 2, null);
		DataInputStream result = dealer.expect(21).data;
		result.skipBytes(3);
		int ca = 0;
		for (int i = 0; i < 3; i++) {
			ca += result.readByte() == 3 ? 1 : 0;
		}
		// Each die showing 3 pays 200, two units at 100, and no match loses the 200 staked.
		// Example: one match gives +200, two give +400.
		final int gain = ca > 0 ? 200 * ca : -200;
		awaitMessage("Kết quả: ");
		awaitMessage(gain > 0 ? "Bạn thắng " + gain + " Gold" : "Bạn thua 200 Gold");
		check("the three dice show", ((byte[]) get(room, "dice")).length == 3);
		await("my gain", new Callable<Boolean>() {
			public Boolean call() {
				return gold() == server.gold(account);
			}
		});
		assertEquals(before + gain, gold());
		key(FIRE);
		awaitLocked(room, false);
		awaitLabel(room, "Sẵn sàng");
	}

	static void moveTo(GameBoardScreen b, int row, int col) {
		// Moves the cursor one key at a time, rows first and then columns, reading it through
		// GameBoardScreen's static accessors.
		while (GameBoardScreen.getCursorRow(b) != row) {
			key(GameBoardScreen.getCursorRow(b) < row ? DOWN : UP);
		}
		while (GameBoardScreen.getCursorCol(b) != col) {
			key(GameBoardScreen.getCursorCol(b) < col ? EAST : WEST);
		}
	}

	static void cell(WireClient w, int row, int col) throws Exception {
		// Appends a row byte and a column byte; callers write the header short before it and call
		// send after.
		w.payload.writeByte(row);
		w.payload.writeByte(col);
	}

	@Test
	public void doanThu() throws Exception {
		WireClient other = wire(7);
		enterGame("Đoán Thú");
		chooseRoom(1, 3);
		final GameBoardScreen room = (GameBoardScreen) room();
		readyOther(room, other, 1, 3);
		key(FIRE);
		other.expect(7);
		awaitLabel(room, "Đặt");
		assertEquals(4, room.boardSize);
		for (int col = 0; col < 4; col++) {
			moveTo(room, 0, col);
			key(FIRE);
		}
		assertEquals("Xong", room.softKeyRight.label);
		key(RIGHT);
		// The other player hides four animals on the diagonal, so the client's guesses at k,k all
		// hit.
		other.payload.writeShort(0x0103);
		for (int k = 0; k < 4; k++) {
			cell(other, k, k);
		}
		other.send(18);
		int hits = 0, misses = 0;
		while (hits < 4) {
			DataInputStream turn = other.expect(14).data;
			turn.skipBytes(2);
			if (turn.readInt() == myId()) {
				awaitLabel(room, "Đoán");
				moveTo(room, hits, hits);
				key(FIRE);
				hits++;
			} else {
				other.payload.writeShort(0x0103);
				// The other player guesses row 3, columns 0, 1, 2 and so on, where the client
				// placed nothing, so every guess misses.
				cell(other, 3, misses++);
				other.send(20);
			}
		}
		awaitMessage("Bạn đã chiến thắng!");
		// On the guess board 3 marks a hit; on the client's own board 2 marks a missed guess and 1
		// an animal.
		byte[][] mine = room.ownBoard, theirs = (byte[][]) get(room, "guessBoard");
		for (int k = 0; k < 4; k++) {
			check("found (red) " + k, theirs[k][k] == 3);
			check("missed (grey) " + k, mine[3][k] == (k < misses ? 2 : 0) && mine[0][k] == 1);
		}
		key(FIRE);
		awaitLocked(room, false);
		assertEquals("the boards are cleared", 0, room.boardSize);
	}
}
