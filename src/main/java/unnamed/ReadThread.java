package unnamed;

import java.io.IOException;

/**
 * Reads frames from the socket until it disconnects: a type byte, a two-byte big-endian length,
 * then the payload. After the key packet arrives, every byte is passed through decryptOf. Key
 * packets are handled here and others go to the listener, and on exit the listener is told of the
 * disconnect.
 */
final class ReadThread implements Runnable {
	private final SocketClient client;

	ReadThread(SocketClient client) {
		this.client = client;
	}

	public final void run() {
		try {
			while (this.client.isConnected()) {
				byte type = this.client.inputStream.readByte();
						
				if (this.client.encrypted) {
					type = SocketClient.decryptOf(this.client, type);
				}

				int size;
				if (this.client.encrypted) {
					byte b1 = this.client.inputStream.readByte();
					byte b2 = this.client.inputStream.readByte();

					b1 = SocketClient.decryptOf(this.client, b1);
					b2 = SocketClient.decryptOf(this.client, b2);

					// Rebuilds the length from the decoded bytes, high byte first; 0x01 and 0x2C
					// give 300.
					size = (b1 & 0xff) << 8 | b2 & 0xff;
				} else {
					size = this.client.inputStream.readUnsignedShort();
				}
				
				byte[] data = new byte[size];			
				int len = 0;
				int read = 0;
				// Loops because read may return fewer bytes than asked; a -1 end of stream stops
				// it early.
				while ((len != -1) && (read < size)) {
					len = this.client.inputStream.read(data, read, size - read);
					if (len > 0)
						read += len;
				}

				// payload plus the type byte and the header
				this.client.bytesReceived += (read + 5);
				int totalBytes = SocketClient.getInstance().bytesReceived + SocketClient.getInstance().bytesSent;
				int k = totalBytes / 1024;
				int j = totalBytes % 1024 / 1024;
				new StringBuffer().append(k).append(".").append(j).append("Kb")
						.toString();

				if (this.client.encrypted) {
					int dateLength = data.length;
					for (int i = 0; i < dateLength; i++)
						data[i] = SocketClient.decryptOf(this.client, data[i]);
				}
				
				Packet packet = new Packet(type, data);
				
				System.out.println("read " + type);
				if (packet == null)
					break;
				try {
					// Type -27 carries the key and is consumed here rather than passed to the
					// listener.
					if (packet.type == -27){
						this.readKeys(packet);
					} else {							
						this.client.listener.handlePacket(packet);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception localException) {
		}

		if (this.client.connected) {
			if (this.client.listener != null) {
				// More than 500 ms since the last activity counts as a working link that dropped;
				// anything sooner counts as a failed connect.
				if (System.currentTimeMillis() - this.client.lastActivity > 500L) {
					this.client.listener.onDisconnected();
				} else {
					this.client.listener.onConnectFailed();
				}
			}
			if (SocketClient.getConnection(this.client) != null)
				SocketClient.closeStreamsOf(this.client);
		}
	}

	// Reads the key sent by the server and turns on decoding of further packets
	private void readKeys(Packet pkt) throws IOException {
		int len = pkt.getDataIn().readByte();

		this.client.key = new byte[len];
		for (int i = 0; i < len; i++) {
			this.client.key[i] = pkt.getDataIn().readByte();
		}
		int length = this.client.key.length - 1;
		// Each key byte becomes the XOR of itself with the already-updated previous byte, so bytes
		// 1, 2, 4 become 1, 3, 7.
		for (int i = 0; i < length; i++) {
			this.client.key[i + 1] = (byte) (this.client.key[i + 1] ^ this.client.key[i]);
		}
		this.client.encrypted = true;
	}
}
