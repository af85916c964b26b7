// Part of the stand-in game server for WonderZoo (not the real server): the mini-game lobby and its rooms —
// pet choice (-66), lobby entry/exit (-61), zones (1), rooms (2), join with password (3), leave with owner
// hand-over (4), stake (5), ready (6), start (7), kick (8), room chat (9) and the room password (10).
// Each game (SongDau, EnglishClass, BauCua, DoanThu) plays its own part through the Game interface.
package stub;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

final class Rooms {
    /** One mini-game's own part of the room protocol. */
    interface Game {
        /** Seats per room; type 3 always lists exactly this many. */
        int seats();

        /** Whether the room owner starts matches with type 7 (the English class runs without). */
        boolean ownerStarts();

        /** The owner starts a match (at least two players, all ready): null when it started, else why not. */
        String start(Room r);

        /** A packet of the game's own types (and room chat, which the class also reads); true when handled. */
        boolean packet(Room r, Session s, int type, In in) throws IOException;

        /** Someone sat down. */
        void joined(Room r, Session s);

        /** Someone left (or was kicked, or lost the connection) from the given seat. */
        void left(Room r, Player p, int seat);
    }

    static final class Room {
        final int mode, zone, id;
        final Session[] seats;
        final boolean[] ready;
        int ownerId = -1;
        int stake;
        String password = "";
        boolean playing;
        /** The game's own state for the running match / lesson. */
        Object state;
        ScheduledFuture<?> timer;

        Room(int mode, int zone, int id, int seats) {
            this.mode = mode;
            this.zone = zone;
            this.id = id;
            this.seats = new Session[seats];
            this.ready = new boolean[seats];
        }

        int count() {
            int n = 0;
            for (Session s : seats) {
                if (s != null) {
                    n++;
                }
            }
            return n;
        }

        int seatOf(Session s) {
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] == s) {
                    return i;
                }
            }
            return -1;
        }

        int seatOf(int playerId) {
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] != null && seats[i].player != null && seats[i].player.id == playerId) {
                    return i;
                }
            }
            return -1;
        }

        void cancelTimer() {
            if (timer != null) {
                timer.cancel(false);
                timer = null;
            }
        }
    }

    private final GameServer server;
    private final Map<Integer, Game> games = new HashMap<>();
    private final Map<Integer, Room[][]> rooms = new HashMap<>();

    Rooms(GameServer server) {
        this.server = server;
        games.put(4, new SongDau(server, this));
        games.put(5, new EnglishClass(server, this));
        games.put(6, new BauCua(server, this));
        games.put(7, new DoanThu(server, this));
    }

    private Room[][] zones(int mode) {
        Room[][] z = rooms.get(mode);
        if (z == null) {
            int zones = server.catalog.setting("zones", 3);
            int perZone = server.catalog.setting("roomsPerZone", 6);
            z = new Room[zones][perZone];
            for (int i = 0; i < zones; i++) {
                for (int j = 0; j < perZone; j++) {
                    z[i][j] = new Room(mode, i + 1, j + 1, games.get(mode).seats());
                    z[i][j].stake = baseStake(z[i][j]);
                }
            }
            rooms.put(mode, z);
        }
        return z;
    }

    /** A free room's stake: nothing in Khu 1, roomStake Gold more in each further zone (the class charges nothing). */
    private int baseStake(Room r) {
        return games.get(r.mode).ownerStarts() ? server.catalog.setting("roomStake", 100) * (r.zone - 1) : 0;
    }

    private Room room(int mode, int zone, int id) {
        Room[][] z = zones(mode);
        if (zone < 1 || zone > z.length || id < 1 || id > z[zone - 1].length) {
            return null;
        }
        return z[zone - 1][id - 1];
    }

    Game game(Room r) {
        return games.get(r.mode);
    }

    // ------------------------------------------------------------------ lobby

    /** -66(species, serial, my id, mode): the pet the player takes into the mini-games → -66 echo. */
    void choosePet(Session s, In in) throws IOException {
        int species = in.s();
        int serial = in.s();
        int me = in.i();
        int mode = in.s();
        if (s.player.pet(species, serial) == null) {
            server.send(s, new Out(-50).utf("Không tìm thấy vật nuôi"));
            return;
        }
        if (!games.containsKey(mode)) {
            server.send(s, new Out(-50).utf("Trò chơi này chưa mở"));
            return;
        }
        s.gamePetType = species;
        s.gamePetSerial = serial;
        server.send(s, new Out(-66).s(species).s(serial).i(me).s(mode));
    }

    /** -61(mode): enter a game's lobby (4-7, the client then asks for the zones), or leave it (0). */
    void lobby(Session s, In in) throws IOException {
        int mode = in.b();
        if (mode == 0) {
            leaveAll(s);
            server.send(s, new Out(-61).b(0));
            return;
        }
        if (!games.containsKey(mode)) {
            server.send(s, new Out(-50).utf("Trò chơi này chưa mở"));
            return;
        }
        leaveRoom(s);
        s.lobbyMode = mode;
        server.send(s, new Out(-61).b(mode));
    }

    /** Leaves the room and the lobby (log out, lost connection, -61(0)). */
    void leaveAll(Session s) {
        leaveRoom(s);
        s.lobbyMode = 0;
    }

    /** Positive packet types: the room protocol. */
    void packet(Session s, int type, In in) throws IOException {
        if (s.lobbyMode == 0) {
            server.log("room packet " + type + " from " + s.name() + " outside a lobby, ignored");
            return;
        }
        switch (type) {
            case 1: zoneList(s); return;
            case 2: roomList(s, in.b()); return;
            case 3: join(s, in.b(), in.b(), in.utf()); return;
            default: break;
        }
        Room r = s.room;
        if (r == null) {
            server.log("room packet " + type + " from " + s.name() + " outside a room, ignored");
            return;
        }
        if (type == 4) {
            leaveRoom(s);
            return;
        }
        if (game(r).packet(r, s, type, in)) {
            return;
        }
        in.b();
        in.b();
        switch (type) {
            case 5: stake(s, r, in.i()); break;
            case 6: ready(s, r, in.z()); break;
            case 7: start(s, r); break;
            case 8: kick(s, r, in.i()); break;
            case 9: chat(s, r, in.utf()); break;
            case 10: password(s, r, in.utf()); break;
            default: server.log("room packet " + type + " not used by " + r.mode); break;
        }
    }

    /** 1: the zones of the lobby: (zone, crowding 0 free / 1 busy / 2 full, players, seats). */
    void zoneList(Session s) {
        Room[][] z = zones(s.lobbyMode);
        Out o = new Out(1);
        for (int i = 0; i < z.length; i++) {
            int players = 0;
            int seats = 0;
            for (Room r : z[i]) {
                players += r.count();
                seats += r.seats.length;
            }
            int status = players >= seats ? 2 : players * 2 >= seats ? 1 : 0;
            o.b(i + 1).b(status).b(Math.min(127, players)).b(Math.min(127, seats));
        }
        server.send(s, o);
    }

    /** 2: the rooms of a zone: zone, then (room, level, players, free, locked, stake). */
    void roomList(Session s, int zone) {
        Room[][] z = zones(s.lobbyMode);
        if (zone < 1 || zone > z.length) {
            server.send(s, new Out(-50).utf("Khu không tồn tại"));
            return;
        }
        Out o = new Out(2).b(zone);
        for (Room r : z[zone - 1]) {
            o.b(r.id).b(zone).b(r.count()).z(!r.playing && r.count() < r.seats.length).z(!r.password.isEmpty()).i(r.stake);
        }
        server.send(s, o);
    }

    private void join(Session s, int zone, int id, String password) {
        Room r = room(s.lobbyMode, zone, id);
        Player me = s.player;
        if (r == null) {
            server.send(s, new Out(-50).utf("Phòng không tồn tại"));
            return;
        }
        if (s.room == r) {
            server.send(s, roomState(r));
            return;
        }
        if (r.playing) {
            server.send(s, new Out(-50).utf("Phòng đang chơi, vui lòng chọn phòng khác"));
            return;
        }
        if (r.count() >= r.seats.length) {
            server.send(s, new Out(-50).utf("Phòng đã đủ người"));
            return;
        }
        if (!r.password.isEmpty() && !r.password.equals(password)) {
            server.send(s, new Out(-50).utf("Sai mật khẩu"));
            return;
        }
        if (r.stake > me.gold) {
            server.send(s, new Out(-50).utf("Bạn không đủ " + r.stake + " Gold để vào phòng này"));
            return;
        }
        if (me.pet(s.gamePetType, s.gamePetSerial) == null) {
            if (me.pets.isEmpty()) {
                server.send(s, new Out(-50).utf("Bạn chưa có vật nuôi. Vui lòng Mua tại cửa hàng"));
                return;
            }
            s.gamePetType = me.pets.get(0).species;
            s.gamePetSerial = me.pets.get(0).serial;
        }
        leaveRoom(s);
        int seat = r.seatOf((Session) null);
        r.seats[seat] = s;
        r.ready[seat] = false;
        if (r.count() == 1) {
            r.ownerId = me.id;
        }
        s.room = r;
        server.send(s, roomState(r));
        Out joined = new Out(11).b(seat).i(me.id).utf(me.account).i(me.gold).s(me.level()).i(me.dina);
        writePet(joined, s);
        toRoom(r, joined, s);
        game(r).joined(r, s);
    }

    /** 3: zone, room, owner, stake, then every seat: -1 or the player (name, gold, level, dina, online, pet). */
    Out roomState(Room r) {
        Out o = new Out(3).b(r.zone).b(r.id).i(r.ownerId).i(r.stake);
        for (int i = 0; i < r.seats.length; i++) {
            Session s = r.seats[i];
            if (s == null) {
                o.i(-1);
                continue;
            }
            Player p = s.player;
            o.i(p.id).utf(p.account).i(p.gold).s(p.level()).i(p.dina).z(true);
            writePet(o, s);
        }
        return o;
    }

    /** The room's view of the player's pet: species, health bars, gender, bonus bars. */
    private void writePet(Out o, Session s) {
        Player.Pet pet = gamePet(s);
        o.s(pet.species).s(pet.health).s(pet.gender).s(0);
    }

    /** The pet the player took into the mini-games (-66), else its first pet, else a stand-in with no health. */
    Player.Pet gamePet(Session s) {
        Player.Pet pet = s.player.pet(s.gamePetType, s.gamePetSerial);
        if (pet == null && !s.player.pets.isEmpty()) {
            pet = s.player.pets.get(0);
        }
        if (pet == null) {
            pet = new Player.Pet(server.catalog.lists[Catalog.SPECIES].get(0).id(), 0, 0, 0, 0, 0);
        }
        return pet;
    }

    /** Leaves the room; a match in play is lost; an owner leaving hands the room to the next seat → 4(left, owner). */
    void leaveRoom(Session s) {
        Room r = s.room;
        if (r == null) {
            return;
        }
        int seat = r.seatOf(s);
        Player p = s.player;
        s.room = null;
        if (seat < 0) {
            return;
        }
        r.seats[seat] = null;
        r.ready[seat] = false;
        game(r).left(r, p, seat);
        if (r.count() == 0) {
            r.ownerId = -1;
            r.stake = baseStake(r);
            r.password = "";
            r.playing = false;
            r.state = null;
            r.cancelTimer();
            return;
        }
        if (r.ownerId == p.id) {
            for (Session other : r.seats) {
                if (other != null) {
                    r.ownerId = other.player.id;
                    break;
                }
            }
        }
        toRoom(r, new Out(4).i(p.id).i(r.ownerId), null);
    }

    private void stake(Session s, Room r, int gold) {
        if (s.player.id != r.ownerId || r.playing) {
            server.send(s, new Out(-50).utf("Chỉ chủ phòng mới đặt được tiền cược"));
            return;
        }
        if (gold < 0 || gold > s.player.gold) {
            server.send(s, new Out(-50).utf("Tiền cược không hợp lệ"));
            return;
        }
        r.stake = gold;
        java.util.Arrays.fill(r.ready, false);
        toRoom(r, new Out(5).b(r.zone).b(r.id).i(gold), null);
    }

    private void ready(Session s, Room r, boolean ready) {
        if (r.playing) {
            return;
        }
        if (ready && r.stake > s.player.gold) {
            server.send(s, new Out(-50).utf("Bạn không đủ tiền cược"));
            return;
        }
        r.ready[r.seatOf(s)] = ready;
        toRoom(r, new Out(6).i(s.player.id).z(ready), null);
    }

    private void start(Session s, Room r) {
        Game g = game(r);
        String error = null;
        if (!g.ownerStarts()) {
            error = "Lớp học tự bắt đầu";
        } else if (s.player.id != r.ownerId) {
            error = "Chỉ chủ phòng mới bắt đầu được";
        } else if (r.playing) {
            error = "Trận đấu đang diễn ra";
        } else if (r.count() < 2) {
            error = "Chưa đủ người chơi";
        } else {
            for (int i = 0; i < r.seats.length; i++) {
                if (r.seats[i] != null && r.seats[i] != s && !r.ready[i]) {
                    error = "Còn người chơi chưa sẵn sàng";
                } else if (r.seats[i] != null && r.seats[i].player.gold < r.stake) {
                    error = r.seats[i].player.account + " không đủ tiền cược";
                }
            }
        }
        if (error != null) {
            server.send(s, new Out(-50).utf(error));
            return;
        }
        r.playing = true;
        error = g.start(r);
        if (error != null) {
            finish(r);
            server.send(s, new Out(-50).utf(error));
        }
    }

    /** Ends a match: the room is free to play again, nobody ready. */
    void finish(Room r) {
        r.playing = false;
        r.state = null;
        r.cancelTimer();
        java.util.Arrays.fill(r.ready, false);
    }

    private void kick(Session s, Room r, int playerId) {
        int seat = r.seatOf(playerId);
        if (s.player.id != r.ownerId || seat < 0 || playerId == s.player.id) {
            server.send(s, new Out(-50).utf("Không thể kick người chơi này"));
            return;
        }
        if (r.playing) {
            server.send(s, new Out(-50).utf("Không thể kick khi đang chơi"));
            return;
        }
        Session kicked = r.seats[seat];
        toRoom(r, new Out(8).b(r.zone).b(r.id).i(playerId), null);
        r.seats[seat] = null;
        r.ready[seat] = false;
        kicked.room = null;
        game(r).left(r, kicked.player, seat);
    }

    void chat(Session s, Room r, String text) {
        if (!text.trim().isEmpty()) {
            toRoom(r, new Out(9).b(r.zone).b(r.id).i(s.player.id).utf(text), s);
        }
    }

    private void password(Session s, Room r, String password) {
        if (s.player.id != r.ownerId) {
            server.send(s, new Out(-50).utf("Chỉ chủ phòng mới đặt được mật khẩu"));
            return;
        }
        r.password = password.trim();
        server.send(s, new Out(-50).utf(r.password.isEmpty() ? "Đã bỏ mật khẩu phòng" : "Đã đặt mật khẩu phòng"));
    }

    /** Sends to everyone seated, except one connection (or nobody excepted when null). */
    void toRoom(Room r, Out o, Session except) {
        for (Session s : r.seats) {
            if (s != null && s != except) {
                o.to(s);
            }
        }
    }
}
