// Part of the stand-in game server for WonderZoo (not the real server): one client connection,
// its framing (type byte, u16 length, payload) and its per-connection XOR key (protocol.md §1.2).
package stub;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.security.SecureRandom;

final class Session implements Runnable {
    private static final SecureRandom RANDOM = new SecureRandom();

    final GameServer server;
    final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;
    private byte[] key;   // effective key K (prefix XOR of what was sent)
    private int readIndex;
    private int writeIndex;
    private volatile boolean closed;

    /** The logged-in player, or null. */
    Player player;
    /** True until the first -6 after a log in, which is answered with the friend list and the own zoo. */
    boolean firstFriendList;
    /** Mini-game lobby the player is in (-61 session type 4..7), 0 outside. */
    int lobbyMode;
    /** Room the player sits in, or null. */
    Rooms.Room room;
    /** Pet chosen for the mini-games (-66). */
    int gamePetType = -1;
    int gamePetSerial = -1;
    /** Which ranking (-52) is sent next: 0 level, 1 gold, 2 dina, in turn. */
    int nextRanking;

    Session(GameServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        socket.setTcpNoDelay(true);
        this.in = new DataInputStream(socket.getInputStream());
        this.out = new BufferedOutputStream(socket.getOutputStream());
    }

    public void run() {
        try {
            // the client's first packet is always the plain hello E5 00 00 (ConnectTask)
            int type = in.readByte();
            int length = in.readUnsignedShort();
            in.skipBytes(length);
            if (type != -27) {
                server.log("connection " + name() + " did not start with -27 (got " + type + "), closed");
                return;
            }
            sendKey();
            while (!closed) {
                type = decrypt(in.readByte());
                int hi = decrypt(in.readByte()) & 0xff;
                int lo = decrypt(in.readByte()) & 0xff;
                byte[] payload = new byte[hi << 8 | lo];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] = decrypt(payload[i]);
                }
                server.handle(this, type, payload);
            }
        } catch (EOFException e) {
            // the client closed the socket (log out sends no packet)
        } catch (IOException e) {
            if (!closed) {
                server.log("connection " + name() + ": " + e);
            }
        } finally {
            close();
            server.closed(this);
        }
    }

    /** Answers the hello with a plain -27: byte n, then n bytes S; both sides use K[0]=S[0], K[i]=S[i]^K[i-1]. */
    private void sendKey() throws IOException {
        int n = 1 + RANDOM.nextInt(127);
        byte[] sent = new byte[n];
        RANDOM.nextBytes(sent);
        byte[] k = sent.clone();
        for (int i = 0; i + 1 < n; i++) {
            k[i + 1] ^= k[i];
        }
        synchronized (this) {
            out.write(-27);
            out.write((n + 1) >> 8);
            out.write(n + 1);
            out.write(n);
            out.write(sent);
            out.flush();
            key = k;
        }
    }

    private byte decrypt(byte b) {
        byte r = (byte) (b ^ key[readIndex]);
        readIndex = (readIndex + 1) % key.length;
        return r;
    }

    private byte encrypt(int b) {
        byte r = (byte) (b ^ key[writeIndex]);
        writeIndex = (writeIndex + 1) % key.length;
        return r;
    }

    /** Writes one encrypted packet. */
    synchronized void send(int type, byte[] payload) {
        if (closed || key == null) {
            return;
        }
        if (payload.length > 0xffff) {
            server.log("packet " + type + " too long (" + payload.length + "), not sent");
            return;
        }
        byte[] frame = new byte[3 + payload.length];
        frame[0] = encrypt(type);
        frame[1] = encrypt(payload.length >> 8);
        frame[2] = encrypt(payload.length);
        for (int i = 0; i < payload.length; i++) {
            frame[3 + i] = encrypt(payload[i]);
        }
        try {
            out.write(frame);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    void close() {
        closed = true;
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    boolean isClosed() {
        return closed;
    }

    String name() {
        return (player != null ? player.account + "@" : "") + socket.getRemoteSocketAddress();
    }
}
