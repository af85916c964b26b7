// Part of the stand-in game server for WonderZoo (not the real server): "Bầu cua", dice betting, played as
// /work/coord/FORMATS.md describes the client's GameScreen. The room owner is the dealer (nhà cái) and does not bet.
// Rules of the stand-in: the owner's stake (type 5) is the price of one bet unit. A round (owner's start, type 7)
// opens the betting for baucuaSeconds; the dealer's "Lắc" (19) or the time closes it, and every other player
// sends its bets (18: at most 3 units in all, 1-3 on a cell, paid for by its gold). The dealer's "Mở bát" (16), or
// the time, rolls three dice: a bet on a face that shows k times wins units × stake × k, a bet on a face that
// does not show loses units × stake; the dealer pays and takes the difference.
package stub;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class BauCua implements Rooms.Game {
    static final String[] FACES = {"Nai", "Bầu", "Gà", "Cá", "Cua", "Tôm"};

    private final GameServer server;
    private final Rooms rooms;

    private static final class Round {
        int dealerId;
        boolean closed;
        boolean rollAsked;
        /** Bets as accepted: player id → units per face. */
        final Map<Integer, int[]> bets = new LinkedHashMap<>();
        /** Players whose bets (18) are still awaited after the betting closed. */
        final Set<Integer> waiting = new LinkedHashSet<>();
    }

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

    /** 7(b,b, seconds): the betting opens; the dealer must be able to pay the largest possible win of everyone. */
    public String start(Rooms.Room r) {
        Player dealer = r.seats[r.seatOf(r.ownerId)].player;
        long worst = 9L * r.stake * (r.count() - 1);
        if (dealer.gold < worst) {
            return "Nhà cái cần ít nhất " + worst + " Gold để mở bát";
        }
        Round round = new Round();
        round.dealerId = dealer.id;
        r.state = round;
        int seconds = server.catalog.setting("baucuaSeconds", 20);
        rooms.toRoom(r, new Out(7).b(r.zone).b(r.id).b(seconds), null);
        r.cancelTimer();
        r.timer = server.later(seconds * 1000L + 1000, () -> {
            if (r.state == round) {
                close(r, round);
            }
        });
        return null;
    }

    public boolean packet(Rooms.Room r, Session s, int type, In in) throws IOException {
        if (type != 16 && type != 18 && type != 19) {
            return false;
        }
        in.b();
        in.b();
        Round round = r.state instanceof Round ? (Round) r.state : null;
        if (round == null) {
            return true;
        }
        int me = s.player.id;
        if (type == 19 && me == round.dealerId) {
            close(r, round);
        } else if (type == 16 && me == round.dealerId) {
            round.rollAsked = true;
            if (!round.closed) {
                close(r, round);
            } else if (round.waiting.isEmpty()) {
                resolve(r, round);
            }
        } else if (type == 18 && round.closed && round.waiting.remove(me)) {
            int[] units = new int[FACES.length];
            boolean valid = true;
            int total = 0;
            while (in.available() >= 2) {
                int face = in.b();
                int n = in.b();
                if (face < 0 || face >= FACES.length || n < 1 || n > 3) {
                    valid = false;
                } else {
                    units[face] += n;
                    total += n;
                }
            }
            boolean accepted = valid && total <= 3 && (long) total * r.stake <= s.player.gold;
            Out o = new Out(18).b(r.zone).b(r.id).i(me).z(accepted);
            if (accepted && total > 0) {
                round.bets.put(me, units);
                for (int face = 0; face < FACES.length; face++) {
                    if (units[face] > 0) {
                        o.b(face).b(units[face]);
                    }
                }
            }
            rooms.toRoom(r, o, null);
            if (round.waiting.isEmpty() && round.rollAsked) {
                resolve(r, round);
            }
        }
        return true;
    }

    /** 19(b,b): the betting is closed; the players answer with their bets (18). */
    private void close(Rooms.Room r, Round round) {
        if (round.closed) {
            return;
        }
        round.closed = true;
        for (Session s : r.seats) {
            if (s != null && s.player.id != round.dealerId) {
                round.waiting.add(s.player.id);
            }
        }
        rooms.toRoom(r, new Out(19).b(r.zone).b(r.id), null);
        r.cancelTimer();
        // bets not in after 5 s count as none; the dealer has 30 s more to open the bowl
        r.timer = server.later(5000, () -> {
            if (r.state != round) {
                return;
            }
            round.waiting.clear();
            if (round.rollAsked) {
                resolve(r, round);
            } else {
                r.timer = server.later(30_000, () -> {
                    if (r.state == round) {
                        resolve(r, round);
                    }
                });
            }
        });
    }

    /** 21(b,b, false, three faces, text) to each player with its own result, then 22 gains for everyone; or 21(true). */
    private void resolve(Rooms.Room r, Round round) {
        if (round.bets.isEmpty()) {
            rooms.toRoom(r, new Out(21).b(r.zone).b(r.id).z(true), null);
            rooms.finish(r);
            return;
        }
        int[] dice = {server.random.nextInt(6), server.random.nextInt(6), server.random.nextInt(6)};
        int[] shown = new int[FACES.length];
        for (int d : dice) {
            shown[d]++;
        }
        String faces = FACES[dice[0]] + " - " + FACES[dice[1]] + " - " + FACES[dice[2]];
        Map<Integer, Integer> gains = new LinkedHashMap<>();
        int dealerGain = 0;
        for (Map.Entry<Integer, int[]> bet : round.bets.entrySet()) {
            int net = 0;
            for (int face = 0; face < FACES.length; face++) {
                int units = bet.getValue()[face];
                net += shown[face] > 0 ? units * r.stake * shown[face] : -units * r.stake;
            }
            gains.put(bet.getKey(), net);
            dealerGain -= net;
        }
        gains.put(round.dealerId, dealerGain);
        for (Map.Entry<Integer, Integer> g : gains.entrySet()) {
            Player p = server.player(g.getKey());
            p.gold += g.getValue();
            p.log("Bầu cua (" + faces + "): " + (g.getValue() >= 0 ? "+" : "") + g.getValue() + " Gold");
        }
        for (Session s : r.seats) {
            if (s == null) {
                continue;
            }
            Integer g = gains.get(s.player.id);
            String result;
            if (g == null) {
                result = "Bạn không đặt cược";
            } else if (g > 0) {
                result = "Bạn thắng " + g + " Gold";
            } else if (g < 0) {
                result = "Bạn thua " + (-g) + " Gold";
            } else {
                result = "Bạn hòa";
            }
            new Out(21).b(r.zone).b(r.id).z(false).b(dice[0]).b(dice[1]).b(dice[2])
                    .utf("Kết quả: " + faces + "\n" + result).to(s);
        }
        for (Map.Entry<Integer, Integer> g : gains.entrySet()) {
            if (r.seatOf(g.getKey()) >= 0) {
                rooms.toRoom(r, new Out(22).b(r.zone).b(r.id).i(g.getKey()).i(g.getValue())
                        .utf(g.getValue() >= 0 ? "+" + g.getValue() : "" + g.getValue()), null);
            }
        }
        rooms.finish(r);
    }

    public void joined(Rooms.Room r, Session s) {
    }

    /** The dealer leaving calls the round off (21 skipped); a player leaving takes its bets back. */
    public void left(Rooms.Room r, Player p, int seat) {
        Round round = r.state instanceof Round ? (Round) r.state : null;
        if (round == null || !r.playing) {
            return;
        }
        if (p.id == round.dealerId) {
            rooms.toRoom(r, new Out(21).b(r.zone).b(r.id).z(true), null);
            rooms.finish(r);
            return;
        }
        round.bets.remove(p.id);
        round.waiting.remove(p.id);
        if (r.count() < 2) {
            rooms.toRoom(r, new Out(21).b(r.zone).b(r.id).z(true), null);
            rooms.finish(r);
        } else if (round.closed && round.waiting.isEmpty() && round.rollAsked) {
            resolve(r, round);
        }
    }
}
