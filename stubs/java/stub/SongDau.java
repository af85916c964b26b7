// Part of the stand-in game server for WonderZoo (not the real server): "Song Đấu", the two-player dice duel.
// Rules of the stand-in: each player has as many drops as its pet has health bars (at least one). They roll in
// turn (client type 20); after both rolled, the higher die attacks and the other loses one drop, equal dice are
// a draw. A player who does not roll within the turn time is rolled for. Whoever runs out of drops loses; the
// loser pays the stake, the winner gets it less a fifth (the client's "2·stake − stake/5" back).
package stub;

import java.io.IOException;

final class SongDau implements Rooms.Game {
    private final GameServer server;
    private final Rooms rooms;

    private static final class Match {
        final int[] drops = new int[2];
        final int[] dice = {-1, -1};
        int turn;        // seat to roll next
        int first;       // seat that rolls first in the current round
    }

    SongDau(GameServer server, Rooms rooms) {
        this.server = server;
        this.rooms = rooms;
    }

    public int seats() {
        return 2;
    }

    public boolean ownerStarts() {
        return true;
    }

    /** 7(z, r, turn seconds, first player, drops of seat 0, drops of seat 1). */
    public String start(Rooms.Room r) {
        Match m = new Match();
        m.drops[0] = Math.max(1, rooms.gamePet(r.seats[0]).health);
        m.drops[1] = Math.max(1, rooms.gamePet(r.seats[1]).health);
        m.first = server.random.nextInt(2);
        m.turn = m.first;
        r.state = m;
        int seconds = server.catalog.setting("duelTurnSeconds", 15);
        rooms.toRoom(r, new Out(7).b(r.zone).b(r.id).b(seconds).i(r.seats[m.turn].player.id).s(m.drops[0]).s(m.drops[1]), null);
        schedule(r, m);
        return null;
    }

    public boolean packet(Rooms.Room r, Session s, int type, In in) throws IOException {
        if (type != 20) {
            return false;
        }
        in.b();
        in.b();
        Match m = (Match) r.state;
        if (m == null || r.seatOf(s) != m.turn) {
            return true;
        }
        roll(r, m);
        return true;
    }

    private void schedule(Rooms.Room r, Match m) {
        r.cancelTimer();
        long wait = (server.catalog.setting("duelTurnSeconds", 15) + 8) * 1000L;
        r.timer = server.later(wait, () -> {
            if (r.state == m) {
                roll(r, m);
            }
        });
    }

    /** 20(z, r, roller, die, next player, draw, attacking seat or -1), and at the end 21 and 22. */
    private void roll(Rooms.Room r, Match m) {
        int seat = m.turn;
        int die = 1 + server.random.nextInt(6);
        m.dice[seat] = die;
        int other = 1 - seat;
        int roller = r.seats[seat].player.id;
        if (m.dice[other] < 0) {
            m.turn = other;
            rooms.toRoom(r, new Out(20).b(r.zone).b(r.id).i(roller).b(die).i(r.seats[other].player.id).z(false).i(-1), null);
            schedule(r, m);
            return;
        }
        int attacker = m.dice[seat] > m.dice[other] ? seat : m.dice[other] > m.dice[seat] ? other : -1;
        if (attacker >= 0) {
            m.drops[1 - attacker]--;
        }
        m.dice[0] = -1;
        m.dice[1] = -1;
        m.turn = m.first; // strictly in turn: the client's timer marks the one who did not roll last
        rooms.toRoom(r, new Out(20).b(r.zone).b(r.id).i(roller).b(die).i(r.seats[m.turn].player.id)
                .z(attacker < 0).i(attacker), null);
        if (attacker >= 0 && m.drops[1 - attacker] <= 0) {
            end(r, attacker, false);
        } else {
            schedule(r, m);
        }
    }

    /** 21(z, r, winner, game over) to both, then each player's own 22 with the stake won or lost. */
    private void end(Rooms.Room r, int winnerSeat, boolean forfeit) {
        Player winner = r.seats[winnerSeat].player;
        Session loserSession = r.seats[1 - winnerSeat];
        rooms.toRoom(r, new Out(21).b(r.zone).b(r.id).i(winner.id).z(forfeit), null);
        settle(r, winner, loserSession == null ? null : loserSession.player, true);
        rooms.finish(r);
    }

    /** Moves the stake; each player still in the room is told its own gain or loss with 22. */
    private void settle(Rooms.Room r, Player winner, Player loser, boolean tellLoser) {
        int stake = r.stake;
        int gain = stake - stake / 5;
        if (stake > 0) {
            winner.gold += gain;
            winner.log("Thắng Song Đấu được " + gain + " Gold");
            new Out(22).b(r.zone).b(r.id).i(winner.id).i(gain).utf("Thắng").to(winner);
            if (loser != null) {
                loser.gold -= stake;
                loser.log("Thua Song Đấu mất " + stake + " Gold");
                if (tellLoser) {
                    new Out(22).b(r.zone).b(r.id).i(loser.id).i(-stake).utf("Thua").to(loser);
                }
            }
        } else {
            winner.log("Thắng Song Đấu");
            if (loser != null) {
                loser.log("Thua Song Đấu");
            }
        }
    }

    public void joined(Rooms.Room r, Session s) {
    }

    /** Leaving during a match loses it; the one who stays wins at once (22 first: 21 with game over ends at once). */
    public void left(Rooms.Room r, Player p, int seat) {
        Match m = (Match) r.state;
        if (m == null || !r.playing) {
            return;
        }
        int stayer = 1 - seat;
        if (r.seats[stayer] == null) {
            rooms.finish(r);
            return;
        }
        Player winner = r.seats[stayer].player;
        settle(r, winner, p, false);
        rooms.toRoom(r, new Out(21).b(r.zone).b(r.id).i(winner.id).z(true), null);
        rooms.finish(r);
    }
}
