// Part of the stand-in game server for WonderZoo (not the real server): reads one client packet's payload.
package stub;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/** The payload of a client packet, read in the order PacketSender wrote it. */
final class In {
    private final DataInputStream d;

    In(byte[] payload) {
        d = new DataInputStream(new ByteArrayInputStream(payload));
    }

    int b() throws IOException { return d.readByte(); }

    int s() throws IOException { return d.readShort(); }

    int i() throws IOException { return d.readInt(); }

    boolean z() throws IOException { return d.readBoolean(); }

    String utf() throws IOException { return d.readUTF(); }

    int available() throws IOException { return d.available(); }
}
