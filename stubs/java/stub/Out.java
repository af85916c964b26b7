// Part of the stand-in game server for WonderZoo (not the real server): builds one server packet's payload.
package stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** A server packet under construction: type byte plus a payload written the way the client's DataInputStream reads it. */
final class Out {
    final int type;
    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    private final DataOutputStream d = new DataOutputStream(buf);

    Out(int type) {
        this.type = type;
    }

    Out b(int v) {
        try { d.writeByte(v); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    Out s(int v) {
        try { d.writeShort(v); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    Out i(int v) {
        try { d.writeInt(v); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    Out z(boolean v) {
        try { d.writeBoolean(v); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    Out utf(String v) {
        try { d.writeUTF(v == null ? "" : v); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    Out raw(byte[] v) {
        try { d.write(v); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    int size() {
        return buf.size();
    }

    byte[] bytes() {
        return buf.toByteArray();
    }

    /** Sends this packet to one connection; does nothing for a player who is offline. */
    void to(Session s) {
        if (s != null) {
            s.send(type, bytes());
        }
    }

    void to(Player p) {
        if (p != null) {
            to(p.session);
        }
    }
}
