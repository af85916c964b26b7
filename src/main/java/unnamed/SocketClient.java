/*
 * Single shared TCP client. send queues packets, and writePacket writes each one as a type byte, a
 * two-byte length and the payload, XOR-ing every byte with a repeating key when encryption is on.
 * connect starts a thread running ConnectTask, and static accessors expose the connection, output
 * stream, queue, write, close and decrypt to other classes in the package. The read and write
 * sides keep separate key indexes, which close resets to 0 while clearing the key.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class SocketClient implements PacketListener {	
	private static SocketClient instance = new SocketClient();
	private DataOutputStream outputStream;
	public DataInputStream inputStream;
	public NetworkListener listener;
	private SocketConnection connection;
	public boolean connected;
	/**
	 * Built with this client; send adds to this queue instead of writing to the stream directly.
	 */
	private final PacketQueue packetQueue = new PacketQueue(this);
	private Thread connectThread;
	public Thread readThread;
	public int bytesSent;
	public int bytesReceived;
	/**
	 * When true, outgoing bytes pass through encrypt and decryptOf is applied with key; connect
	 * sets it false for each new connection.
	 */
	boolean encrypted;
	public byte[] key = null;
	/**
	 * Receive and send positions into key; they advance on their own and each wraps at the key
	 * length.
	 */
	private byte readKeyIndex;
	private byte writeKeyIndex;
	long lastActivity;

	public static SocketClient getInstance() {
		return instance;
	}

	public final boolean isConnected() {
		return this.connected;
	}
	
	public final void setListener(NetworkListener listener) {
		this.listener = listener;
	}

	public final void send(Packet packet) {
		this.packetQueue.enqueue(packet);
	}

	/**
	 * Synchronized so that two threads cannot interleave bytes on the stream or advance
	 * writeKeyIndex at the same time.
	 */
	private synchronized void writePacket(Packet packet) {
		byte[] data = packet.toByteArray();
		try {
			if(this.encrypted) {
				this.outputStream.writeByte(this.encrypt(packet.type));
			} else {
				this.outputStream.writeByte(packet.type);
			}
			
			// A null payload writes a zero length and no body.
			if(data != null) {
				int dataLen = data.length;
				if(this.encrypted) {
					// High byte then low byte, the same order writeShort uses; a 300-byte payload
					// gives 0x01 then 0x2C before the XOR.
					this.outputStream.writeByte(this.encrypt((byte)(dataLen >> 8)));
					this.outputStream.writeByte(this.encrypt((byte)dataLen));
				} else {
					this.outputStream.writeShort(dataLen);
				}

				if(this.encrypted) {
					dataLen = data.length;

					// The array from toByteArray is encrypted in place before being written.
					for(int i = 0; i < dataLen; ++i) {
						data[i] = this.encrypt(data[i]);
					}
				}

				this.outputStream.write(data);
				// Counts a fixed 5 per packet plus the payload, so a 10-byte payload adds 15.
				this.bytesSent += 5 + data.length;
			} else {
				this.outputStream.writeShort(0);
				this.bytesSent += 5;
			}
			System.out.println("send " + packet.type);
			this.outputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// XORs an outgoing byte with the key at the send-side index
	private byte encrypt(byte value) {
		// key must be non-null whenever encrypted is true.
		byte encrypted = (byte)(this.key[this.writeKeyIndex++] & 255 ^ value & 255);
		// With a 4-byte key the index runs 0, 1, 2, 3, 0, and so on.
		if(this.writeKeyIndex >= this.key.length) {
			this.writeKeyIndex = (byte)(this.writeKeyIndex % this.key.length);
		}

		return encrypted;
	}

	public final void disconnect() {
		this.closeStreams();
	}

	private void closeStreams() {
		// The key and both indexes are reset so a new session starts at key position 0, and
		// clearing the queue drops unsent packets.
		this.key = null;
		this.readKeyIndex = 0;
		this.writeKeyIndex = 0;
		this.packetQueue.clear();
		try {
			this.connected = false;
			// The connection, output and input are closed in that order inside one try, so an
			// exception stops the rest and leaves them and readThread unchanged.
			if(this.connection != null) {
				this.connection.close();
				this.connection = null;
			}

			if(this.outputStream != null) {
				this.outputStream.close();
				this.outputStream = null;
			}

			if(this.inputStream != null) {
				this.inputStream.close();
				this.inputStream = null;
			}

			this.readThread = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void connect(String host, int port) {
		String url = "socket://" + host + ":" + port;
	
		if(!this.connected) {
			this.encrypted = false;
			this.connection = null;
			this.connectThread = new Thread(new ConnectTask(this, url));
			this.connectThread.start();
		}
	}

	/**
	 * The static methods from here down give other package classes access to private fields and
	 * methods.
	 */
	static SocketConnection setConnection(SocketClient client, SocketConnection connection) {
		return client.connection = connection;
	}

	static DataOutputStream setOutputStream(SocketClient client, DataOutputStream outputStream) {
		return client.outputStream = outputStream;
	}

	static SocketConnection getConnection(SocketClient client) {
		return client.connection;
	}

	static PacketQueue getPacketQueue(SocketClient client) {
		return client.packetQueue;
	}

	static void writePacketOf(SocketClient client, Packet packet) {
		client.writePacket(packet);
	}

	static void closeStreamsOf(SocketClient client) {
		client.closeStreams();
	}

	// XORs a byte with the key at the receive-side index
	static byte decryptOf(SocketClient client, byte value) {
		byte result = (byte)(client.key[client.readKeyIndex++] & 255 ^ value & 255);
		// Same wrap rule as encrypt, but on readKeyIndex, so the send and receive positions move
		// through the key independently.
		if(client.readKeyIndex >= client.key.length) {
			client.readKeyIndex = (byte)(client.readKeyIndex % client.key.length);
		}

		return result;
	}
}
