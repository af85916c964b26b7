package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;

import main.GameCanvas;

/**
 * The rules the account jobs rest on: LoginScreen.doRegister's checks, the -27 key exchange and cipher, and
 * GameCanvas.run's quit after five minutes without input.
 */
public class AccountRulesTest extends ClientTest {

	@Test
	public void registerChecksInTheirOrder() {
		key(LEFT);
		choose("Đăng ký");
		// Exactly 15 characters, the longest name the length rule lets through: "u" plus digits
		// padded with letters and cut. With name + "p" at 16 the same rule refuses.
		String name = (newAccount() + "abcdefghijklmno").substring(0, 15);
		// An empty repeat field is reported before any other rule is looked at.
		assertEquals("Vui lòng nhập đầy đủ thông tin", registerAs(name, "abc", ""));
		// The "." is refused as a special character before length or the differing repeat is
		// checked.
		assertEquals("Tài khoản không được có ký tự đặt biệt", registerAs("an.toan", "abc", "abd"));
		assertEquals("Tên hoặc mật khẩu không được vượt quá 15 kí tự", registerAs(name + "p", "abc", "abd"));
		// A 16-character password fails the same 15-character rule as the name.
		assertEquals("Tên hoặc mật khẩu không được vượt quá 15 kí tự", registerAs(name, "0123456789abcdef", "abd"));
		// The mismatch is only reported once every field is filled, plain and within length.
		assertEquals("Mật khẩu không chính xác", registerAs(name, "abc", "abd"));
		// The limit is inclusive: a 15-character password registers.
		assertEquals("Đăng ký thành công tài khoản " + name + ". Bạn có thể đăng nhập",
				registerAs(name, "0123456789abcde", "0123456789abcde"));
		// The repeat matches, so only the server's taken-name answer can be left.
		assertEquals("Tài khoản " + name + " đã có người dùng", registerAs(name, "abc", "abc"));
		// Back to the login mode, which register() and logIn() start from.
		key(LEFT);
		choose("Đăng nhập");
	}

	/**
	 * Needs the register mode. Fires, waits for any message box, dismisses it with FIRE and
	 * returns what it said.
	 */
	private static String registerAs(String account, String password, String repeat) {
		login().accountField.setText(account);
		login().passwordField.setText(password);
		login().repeatField.setText(repeat);
		key(FIRE);
		await("a message", new Callable<Boolean>() {
			public Boolean call() {
				return dialogText().length() > 0;
			}
		});
		String text = dialogText();
		key(FIRE);
		return text;
	}

	/**
	 * protocol.md §1.2-1.3 against a server of this test: the plain hello E5 00 00; packets wait in the PacketQueue
	 * until the -27 key (n = 127, the largest) has come, and those of a connection that was given up are dropped;
	 * then every byte both ways is XORed with the prefix-XOR key, one running index per direction across packets.
	 */
	@Test
	public void keyExchangeAndCipher() throws Exception {
		SocketClient client = SocketClient.getInstance();
		// "stale" is sent with no connection. The second disconnect must drop it, or it would
		// arrive ahead of longName below.
		client.disconnect(); // any connection of the game closed, as at log out
		pause(200);
		PacketSender.getInstance().sendByteString((byte) 0, "stale");
		client.disconnect(); // what ConnectTask does when it gives up
		// Port 0 lets the system pick a free port.
		ServerSocket server = new ServerSocket(0);
		client.connect("127.0.0.1", server.getLocalPort());
		// A 200-character UTF gives a 203-byte payload (1 + 2 + 200). The low length byte is above
		// 127, so both sides must read it unsigned.
		char[] filler = new char[200];
		Arrays.fill(filler, 'k');
		String longName = new String(filler);
		// Both are sent before the server accepts, so they can only wait in the queue.
		PacketSender.getInstance().sendByteString((byte) 0, longName);
		PacketSender.getInstance().sendByteString((byte) 0, "ab");
		Socket socket = server.accept();
		socket.setSoTimeout(5000);
		InputStream in = socket.getInputStream();
		OutputStream out = socket.getOutputStream();
		// The hello goes out uncoded: 0xE5 is -27 as a signed byte, with a zero length.
		assertEquals(Arrays.asList(0xE5, 0, 0), Arrays.asList(in.read(), in.read(), in.read()));
		pause(400);
		// Until the key has come, the queued packets must stay on the client.
		assertEquals("nothing sent before the key", 0, in.available());

		// Each key byte is the XOR of all sent bytes up to it; sent 3, 5 gives key 3, 6.
		byte[] sent = new byte[127];
		new Random().nextBytes(sent);
		byte[] key = sent.clone();
		for (int i = 0; i + 1 < key.length; i++) {
			key[i + 1] ^= key[i];
		}
		// Length 0x0080 = 128 covers the count byte plus the 127 key bytes.
		out.write(new byte[] { -27, 0, (byte) 128, 127 });
		out.write(sent);
		// One running position per direction, kept across packets and not reset per packet.
		int[] index = new int[2]; // read, write

		// Queued packets leave in the order they were sent, each as type -10.
		DataInputStream first = packet(in, key, index, -10);
		assertEquals(0, first.readByte());
		assertEquals(longName, first.readUTF());
		DataInputStream second = packet(in, key, index, -10);
		assertEquals(0, second.readByte());
		assertEquals("ab", second.readUTF());

		// Both frames go out in one write, so the client must split them by their length fields;
		// its read position runs on across the two.
		ByteArrayOutputStream frames = new ByteArrayOutputStream();
		frames.write(frame(key, index, -50, longName));
		frames.write(frame(key, index, -50, "Đã nhận"));
		out.write(frames.toByteArray());
		awaitMessage("Đã nhận");
		key(FIRE);
		client.disconnect();
		socket.close();
		server.close();
	}

	private static DataInputStream packet(InputStream in, byte[] key, int[] index, int type) throws IOException {
		assertEquals(type, (byte) (in.read() ^ key[next(key, index, 0)]));
		// Big-endian; each byte is masked to 0..255 before the shift, or a high bit would turn the
		// length negative.
		int length = ((in.read() ^ key[next(key, index, 0)]) & 0xff) << 8 | (in.read() ^ key[next(key, index, 0)]) & 0xff;
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			data[i] = (byte) (in.read() ^ key[next(key, index, 0)]);
		}
		return new DataInputStream(new java.io.ByteArrayInputStream(data));
	}

	private static byte[] frame(byte[] key, int[] index, int type, String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		data.writeByte(type);
		data.writeShort(0);
		data.writeUTF(text);
		byte[] f = bytes.toByteArray();
		// The length excludes the 3-byte header and is patched over the writeShort(0) placeholder;
		// then the whole frame, header included, is coded.
		f[1] = (byte) ((f.length - 3) >> 8);
		f[2] = (byte) (f.length - 3);
		for (int i = 0; i < f.length; i++) {
			f[i] ^= key[next(key, index, 1)];
		}
		return f;
	}

	private static int next(byte[] key, int[] index, int direction) {
		int i = index[direction];
		// Wraps at the key length: with 127 bytes the 128th byte uses key[0] again.
		index[direction] = (i + 1) % key.length;
		return i;
	}

	/** The stand-in answers each hello with a plain -27 of its own: a fresh random key of 1..127 bytes. */
	@Test
	public void standInSendsAFreshKeyPerConnection() throws Exception {
		Set<String> keys = new HashSet<String>();
		for (int i = 0; i < 30; i++) {
			Socket socket = new Socket("127.0.0.1", server.port());
			socket.getOutputStream().write(new byte[] { -27, 0, 0 });
			DataInputStream in = new DataInputStream(socket.getInputStream());
			assertEquals(-27, in.readByte());
			int length = in.readUnsignedShort();
			// The count is read signed, so only 1..127 fits a non-negative array size.
			byte[] key = new byte[in.readByte()];
			assertTrue("1..127 bytes: " + key.length, key.length >= 1);
			// The frame length is the count byte plus the key.
			assertEquals(key.length + 1, length);
			in.readFully(key);
			// Arrays hash by identity, so the text form is what makes equal keys collide.
			keys.add(Arrays.toString(key));
			socket.close();
		}
		// Thirty connections with no repeated key.
		assertEquals(30, keys.size());
	}

	/** A tap is input as a key is: the game does not quit when the last key was long ago but the last tap is new. */
	@Test
	public void aTapHoldsOffTheIdleQuit() throws Exception {
		Field lastInput = GameCanvas.class.getDeclaredField("lastInputTime");
		lastInput.setAccessible(true);
		// 400 s is past the five-minute limit, so only the tap can keep the game alive.
		lastInput.setLong(GameCanvas.instance, System.currentTimeMillis() - 400000L); // the last key, 400 s ago
		emu.displayAccess().pointerPressed(120, 60);
		emu.displayAccess().pointerReleased(120, 60);
		Field frames = GameCanvas.class.getDeclaredField("frameCounter");
		frames.setAccessible(true);
		// Static field, hence the null target.
		frames.setInt(null, 10000); // the idle check runs at the next frame
		pause(300);
		check("the game still runs", !emu.isDestroyed());
	}
}
