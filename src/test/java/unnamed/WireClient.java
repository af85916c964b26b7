package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A second player for the tests, at the wire: it speaks the client's framing and -27 key exchange
 * (protocol.md §1) to the stand-in server and hands each packet it receives to the test.
 */
final class WireClient {
	/** A packet from the server: its type and a reader over its payload. */
	static final class In {
		final int type;
		final DataInputStream data;

		In(int type, byte[] payload) {
			this.type = type;
			this.data = new DataInputStream(new java.io.ByteArrayInputStream(payload));
		}
	}

	private final Socket socket;
	private final InputStream in;
	private final OutputStream out;
	private final byte[] key;
	private int readIndex, writeIndex;
	private final BlockingQueue<In> received = new LinkedBlockingQueue<In>();
	final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	final DataOutputStream payload = new DataOutputStream(bytes);
	int id;

	WireClient(int port) throws IOException {
		socket = new Socket("127.0.0.1", port);
		in = socket.getInputStream();
		out = socket.getOutputStream();
		// The exchange starts with an unencrypted -27 packet of length 0. The reply is a type
		// byte, a length short, then a key-length byte and the key.
		out.write(new byte[] { -27, 0, 0 });
		DataInputStream plain = new DataInputStream(in);
		plain.readByte();
		plain.readUnsignedShort();
		key = new byte[plain.readByte()];
		plain.readFully(key);
		// Each key byte is XORed with the already updated one before it, so key bytes 1, 2, 4
		// become 1, 3, 7.
		for (int i = 0; i + 1 < key.length; i++) {
			key[i + 1] ^= key[i];
		}
		Thread reader = new Thread() {
			public void run() {
				try {
					while (true) {
						// Every byte in and out is XORed with the key at a cycling index, with
						// separate read and write indices that both start at 0. The type is
						// sign-extended through the byte cast.
						int type = (byte) (in.read() ^ key[next()]);
						// The length is a big-endian 16-bit value, from 0 to 65535.
						int length = ((in.read() ^ key[next()]) & 0xff) << 8 | (in.read() ^ key[next()]) & 0xff;
						byte[] data = new byte[length];
						for (int i = 0; i < length; i++) {
							data[i] = (byte) (in.read() ^ key[next()]);
						}
						received.add(new In(type, data));
					}
				} catch (Exception e) {
					// closed
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	private int next() {
		int i = readIndex;
		readIndex = (readIndex + 1) % key.length;
		return i;
	}

	/** Sends the payload written to {@link #payload} since the last send as a packet of this type. */
	synchronized void send(int type) throws IOException {
		byte[] data = bytes.toByteArray();
		bytes.reset();
		byte[] frame = new byte[3 + data.length];
		frame[0] = (byte) type;
		frame[1] = (byte) (data.length >> 8);
		frame[2] = (byte) data.length;
		System.arraycopy(data, 0, frame, 3, data.length);
		for (int i = 0; i < frame.length; i++) {
			frame[i] ^= key[writeIndex];
			writeIndex = (writeIndex + 1) % key.length;
		}
		out.write(frame);
		out.flush();
	}

	/** The next packet of this type (others are skipped), waiting up to 10 s. */
	In expect(int type) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// One deadline covers the whole wait, and packets of other types are dropped for good.
			In p = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
			if (p == null) {
				throw new AssertionError("no packet " + type);
			}
			if (p.type == type) {
				return p;
			}
		}
	}

	/** Registers the account, logs in and waits for its zoo; id is the player's id. */
	WireClient logIn(String account, String password) throws Exception {
		// Registers first with -2 (byte 0, account, password), then logs in with -1 and a version.
		// The -3 reply carries the id, and -7 answers the -6.
		payload.writeByte(0);
		payload.writeUTF(account);
		payload.writeUTF(password);
		send(-2);
		expect(-2);
		payload.writeUTF(account);
		payload.writeUTF(password);
		payload.writeUTF("1.0.0");
		send(-1);
		id = expect(-3).data.readInt();
		send(-6);
		expect(-7);
		return this;
	}

	void close() throws IOException {
		socket.close();
	}
}
