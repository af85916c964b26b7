// Part of the stand-in game server for WonderZoo (not the real server): "Đoán Thú", guess the hidden animals,
// played as /work/coord/FORMATS.md describes the client's GameBoardScreen (two seats).
// Rules of the stand-in: on start (7) each player hides doanThuSize animals on a doanThuSize × doanThuSize board
// within doanThuHideSeconds (18); a board not sent in time is filled at random (and sent back as 18). Then the
// players take turns (14) guessing one cell of the other's board (20); a player who does not guess within
// doanThuTurnSeconds is guessed for. Whoever has all animals found loses (21): the hidden animals are shown to
// both (19), the loser pays the stake and the winner gets it less a fifth (22).
package stub;

import java.io.IOException;

final class DoanThu implements Rooms.Game {
    private final GameServer server;
    private final Rooms rooms;

    private static final class Match {
        final int n;
        final boolean[][][] animals;   // [seat][row][col]
        final boolean[][][] guessed;   // [seat whose board][row][col]
        final boolean[] hidden = new boolean[2];
        final int[] found = new int[2];
        boolean playing;
        int turn;                      // seat guessing now

        Match(int n) {
            this.n = n;
            animals = new boolean[2][n][n];
            guessed = new boolean[2][n][n];
        }
    }

    DoanThu(GameServer server, Rooms rooms) {
        this.server = server;
        this.rooms = rooms;
    }

    public int seats() {
        return 2;
    }

    public boolean ownerStarts() {
        return true;
    }

    /** 7(b,b, N, seconds): the hiding phase. */
    public String start(Rooms.Room r) {
        int n = Math.max(2, Math.min(5, server.catalog.setting("doanThuSize", 4)));
        int seconds = server.catalog.setting("doanThuHideSeconds", 30);
        Match m = new Match(n);
        r.state = m;
        rooms.toRoom(r, new Out(7).b(r.zone).b(r.id).b(n).b(seconds), null);
        r.cancelTimer();
        r.timer = server.later(seconds * 1000L + 2000, () -> {
            if (r.state == m && !m.playing) {
                for (int seat = 0; seat < 2; seat++) {
                    if (!m.hidden[seat]) {
                        hideAtRandom(r, m, seat);
                    }
                }
                play(r, m);
            }
        });
        return null;
    }

    public boolean packet(Rooms.Room r, Session s, int type, In in) throws IOException {
        if (type != 18 && type != 20) {
            return false;
        }
        in.b();
        in.b();
        Match m = r.state instanceof Match ? (Match) r.state : null;
        int seat = r.seatOf(s);
        if (m == null || seat < 0) {
            return true;
        }
        if (type == 18 && !m.playing && !m.hidden[seat]) {
            boolean[][] board = new boolean[m.n][m.n];
            int count = 0;
            boolean valid = true;
            while (in.available() >= 2) {
                int row = in.b();
                int col = in.b();
                if (row < 0 || row >= m.n || col < 0 || col >= m.n || board[row][col]) {
                    valid = false;
                } else {
                    board[row][col] = true;
                    count++;
                }
            }
            if (valid && count == m.n) {
                m.animals[seat] = board;
                m.hidden[seat] = true;
            } else {
                hideAtRandom(r, m, seat);
            }
            if (m.hidden[0] && m.hidden[1]) {
                play(r, m);
            }
        } else if (type == 20 && m.playing && seat == m.turn) {
            guess(r, m, in.b(), in.b());
        }
        return true;
    }

    /** Fills a board at random and tells its owner with 18(b,b, N × col, N × row). */
    private void hideAtRandom(Rooms.Room r, Match m, int seat) {
        boolean[][] board = new boolean[m.n][m.n];
        int[] rows = new int[m.n];
        int[] cols = new int[m.n];
        for (int i = 0; i < m.n; i++) {
            int row;
            int col;
            do {
                row = server.random.nextInt(m.n);
                col = server.random.nextInt(m.n);
            } while (board[row][col]);
            board[row][col] = true;
            rows[i] = row;
            cols[i] = col;
        }
        m.animals[seat] = board;
        m.hidden[seat] = true;
        Out o = new Out(18).b(r.zone).b(r.id);
        for (int c : cols) {
            o.b(c);
        }
        for (int row : rows) {
            o.b(row);
        }
        o.to(r.seats[seat]);
    }

    private void play(Rooms.Room r, Match m) {
        m.playing = true;
        m.turn = server.random.nextInt(2);
        turn(r, m);
    }

    /** 14(b,b, player): whose turn it is; a player who waits too long is guessed for. */
    private void turn(Rooms.Room r, Match m) {
        int seat = m.turn;
        rooms.toRoom(r, new Out(14).b(r.zone).b(r.id).i(r.seats[seat].player.id), null);
        r.cancelTimer();
        r.timer = server.later(server.catalog.setting("doanThuTurnSeconds", 20) * 1000L + 1000, () -> {
            if (r.state == m && m.turn == seat) {
                boolean[][] g = m.guessed[1 - seat];
                int row;
                int col;
                do {
                    row = server.random.nextInt(m.n);
                    col = server.random.nextInt(m.n);
                } while (g[row][col]);
                guess(r, m, row, col);
            }
        });
    }

    /** 20(b,b, target, row, col, found, shooter) to both, then 14 for the other player, or the end. */
    private void guess(Rooms.Room r, Match m, int row, int col) {
        int target = 1 - m.turn;
        if (row < 0 || row >= m.n || col < 0 || col >= m.n || m.guessed[target][row][col]) {
            new Out(-50).utf("Ô này đã được đoán, hãy chọn ô khác").to(r.seats[m.turn]);
            new Out(14).b(r.zone).b(r.id).i(r.seats[m.turn].player.id).to(r.seats[m.turn]);
            return;
        }
        m.guessed[target][row][col] = true;
        boolean found = m.animals[target][row][col];
        if (found) {
            m.found[target]++;
        }
        rooms.toRoom(r, new Out(20).b(r.zone).b(r.id).i(r.seats[target].player.id).b(row).b(col).b(found ? 1 : 0)
                .i(r.seats[m.turn].player.id), null);
        if (m.found[target] >= m.n) {
            end(r, m, target);
        } else {
            m.turn = target;
            turn(r, m);
        }
    }

    /** Shows each player the other's animals not found (19, value 1), then 21(loser) and the 22 gains. */
    private void end(Rooms.Room r, Match m, int loserSeat) {
        for (int seat = 0; seat < 2; seat++) {
            int other = 1 - seat;
            for (int row = 0; row < m.n; row++) {
                for (int col = 0; col < m.n; col++) {
                    if (m.animals[other][row][col] && !m.guessed[other][row][col]) {
                        new Out(19).b(r.zone).b(r.id).b(1).i(row * m.n + col).to(r.seats[seat]);
                    }
                }
            }
        }
        Player loser = r.seats[loserSeat].player;
        Player winner = r.seats[1 - loserSeat].player;
        rooms.toRoom(r, new Out(21).b(r.zone).b(r.id).i(loser.id), null);
        settle(r, winner, loser);
        rooms.finish(r);
    }

    private void settle(Rooms.Room r, Player winner, Player loser) {
        int stake = r.stake;
        int gain = stake - stake / 5;
        winner.gold += gain;
        winner.log("Thắng Đoán Thú" + (stake > 0 ? " được " + gain + " Gold" : ""));
        rooms.toRoom(r, new Out(22).b(r.zone).b(r.id).i(winner.id).i(gain).utf("Thắng"), null);
        if (loser != null) {
            loser.gold -= stake;
            loser.log("Thua Đoán Thú" + (stake > 0 ? " mất " + stake + " Gold" : ""));
            rooms.toRoom(r, new Out(22).b(r.zone).b(r.id).i(loser.id).i(-stake).utf("Thua"), null);
        }
    }

    public void joined(Rooms.Room r, Session s) {
    }

    /** Leaving during a game loses it: the one who stays is told 21(leaver) and wins the stake. */
    public void left(Rooms.Room r, Player p, int seat) {
        Match m = r.state instanceof Match ? (Match) r.state : null;
        if (m == null || !r.playing) {
            return;
        }
        Session stayer = r.seats[1 - seat];
        if (stayer != null) {
            rooms.toRoom(r, new Out(21).b(r.zone).b(r.id).i(p.id), null);
            settle(r, stayer.player, p);
        }
        rooms.finish(r);
    }
}
