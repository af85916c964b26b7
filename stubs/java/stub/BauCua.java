// Part of the stand-in game server for WonderZoo (not the real server): "Bầu cua" (dice betting).
// Its packets are waiting for the client's GameScreen (see /work/coord/FORMATS.md); until then rooms work but
// a match cannot start.
package stub;

final class BauCua implements Rooms.Game {
    private final GameServer server;
    private final Rooms rooms;

    BauCua(GameServer server, Rooms rooms) {
        this.server = server;
        this.rooms = rooms;
    }

    public int seats() {
        return 4;
    }

    public boolean ownerStarts() {
        return true;
    }

    public void start(Rooms.Room r) {
        rooms.finish(r);
        rooms.toRoom(r, new Out(-50).utf("Bầu cua chưa mở"), null);
    }

    public boolean packet(Rooms.Room r, Session s, int type, In in) {
        return false;
    }

    public void joined(Rooms.Room r, Session s) {
    }

    public void left(Rooms.Room r, Player p, int seat) {
    }
}
