/*
 * Holds one network message: a type byte plus either an incoming payload read through a
 * DataInputStream or an outgoing body written through a DataOutputStream. The constructor decides
 * which side exists, so the other side's accessor returns null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {
	
	public byte type;
	
	// Stream dùng dể ghi dữ liệu
	private ByteArrayOutputStream byteOut = null;
	private DataOutputStream dataOut = null;
	
	// Stream dùng dể đọc dữ liệu
	private ByteArrayInputStream byteIn = null;
	private DataInputStream dataIn = null;
	
	public Packet() {
		
	}
	
	Packet(byte type, byte[] data) {
		this.type = type;
		this.byteIn = new ByteArrayInputStream(data);
		this.dataIn = new DataInputStream(byteIn);
	}

	public Packet(byte type) {
		this.type = type;
		this.byteOut = new ByteArrayOutputStream();
		this.dataOut = new DataOutputStream(byteOut);
	}
	
	/**
	 * Valid only for packets made with the type-only constructor; otherwise byteOut is null.
	 */
	public final byte[] toByteArray() {
		return this.byteOut.toByteArray();
	}

	public final DataInputStream getDataIn() {
		return dataIn;
	}

	public final DataOutputStream getDataOut() {
		return this.dataOut;
	}
	
	public final void closeStreams() {
		try {
			if (dataIn != null) {
				this.dataIn.close();
			}
			if (dataOut != null) {
				this.dataOut.close();
			}
		} catch (IOException ioe) {
		}
	}
}
