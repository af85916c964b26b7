// Part of the stand-in game server for WonderZoo (not the real server): a plain server that speaks the client's
// protocol on this machine and keeps in-memory state, computing each reply from the request and its state.
// This file: listener, connection bookkeeping, packet dispatch, operator pushes and the hooks tests use.
//
// Start:  java -cp target/test-classes stub.GameServer [port]   (default port 4001, all local addresses; the console
//         on standard input takes the operator commands, "help" lists them, "quit" stops)
// Tests:  GameServer s = GameServer.start(0); ... s.port() ... s.stop();
package stub;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class GameServer {
    public static final int DEFAULT_PORT = 4001;

    final Catalog catalog;
    final Random random = new Random();
    /** Accounts by id, in the order they were registered. */
    final Map<Integer, Player> players = new LinkedHashMap<>();
    private final Map<String, Player> byAccount = new HashMap<>();
    private final List<Session> sessions = new ArrayList<>();
    private int nextPlayerId = 1001;

    final Accounts accounts = new Accounts(this);
    final Zoo zoo = new Zoo(this);
    final Shop shop = new Shop(this);
    final Social social = new Social(this);
    final Rooms rooms = new Rooms(this);

    private ServerSocket listener;
    private ScheduledExecutorService timer;
    private volatile boolean running;
    private volatile boolean verbose;

    GameServer(Catalog catalog) {
        this.catalog = catalog;
    }

    // ------------------------------------------------------------------ life cycle

    /** Starts a server on background threads; port 0 picks a free port (see {@link #port()}). */
    public static GameServer start(int port) throws IOException {
        GameServer s = new GameServer(Catalog.load());
        s.verbose = Boolean.getBoolean("wonderzoo.stub.log");
        s.listen(port);
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        GameServer s = new GameServer(Catalog.load());
        s.verbose = true;
        s.listen(port);
        System.out.println("WonderZoo stand-in game server (not the real server) listening on port " + s.port()
                + ". Type 'help' for the console commands.");
        if (!new Console(s).run(System.in)) {
            // no console (input closed, e.g. started in the background): serve until the process is stopped
            System.out.println("Console input closed; the server keeps running until the process is stopped.");
            while (s.running) {
                try {
                    Thread.sleep(60_000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        s.stop();
    }

    private void listen(int port) throws IOException {
        listener = new ServerSocket(port);
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-timer");
            t.setDaemon(true);
            return t;
        });
        running = true;
        Thread accept = new Thread(this::acceptLoop, "stub-accept-" + listener.getLocalPort());
        accept.setDaemon(true);
        accept.start();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = listener.accept();
                Session session = new Session(this, socket);
                synchronized (this) {
                    sessions.add(session);
                }
                Thread t = new Thread(session, "stub-session-" + socket.getPort());
                t.setDaemon(true);
                t.start();
                log("connected " + socket.getRemoteSocketAddress());
            } catch (IOException e) {
                if (running) {
                    log("accept: " + e);
                }
            }
        }
    }

    public int port() {
        return listener.getLocalPort();
    }

    /** Closes the listener and every connection (the clients see the connection drop). */
    public void stop() {
        running = false;
        try {
            listener.close();
        } catch (IOException e) {
            // closing anyway
        }
        List<Session> all;
        synchronized (this) {
            all = new ArrayList<>(sessions);
        }
        for (Session s : all) {
            s.close();
        }
        timer.shutdownNow();
    }

    // ------------------------------------------------------------------ connections

    /** One client packet, decoded; handled under the server lock so state changes one request at a time. */
    void handle(Session s, int type, byte[] payload) {
        synchronized (this) {
            try {
                dispatch(s, type, new In(payload));
            } catch (IOException | RuntimeException e) {
                log("packet " + type + " from " + s.name() + " dropped: " + e);
            }
        }
    }

    synchronized void closed(Session s) {
        sessions.remove(s);
        Player p = s.player;
        if (p != null && p.session == s) {
            rooms.leaveAll(s);
            p.session = null;
            log("logged out " + p.account);
        }
        log("disconnected " + s.name());
    }

    private void dispatch(Session s, int type, In in) throws IOException {
        switch (type) {
            case -2: accounts.register(s, in); return;
            case -1: accounts.login(s, in); return;
            case -10: accounts.forgot(s, in); return;
            case -5: send(s, catalog.list(in.b())); return;
            case -4: send(s, new Out(-4).b(0)); return;
            case -64: send(s, catalog.imageTable()); return;
            case -65: send(s, catalog.image(in.s())); return;
            default: break;
        }
        if (s.player == null) {
            send(s, new Out(-50).utf("Bạn chưa đăng nhập"));
            return;
        }
        switch (type) {
            case -44: accounts.changePassword(s, in); break;
            case -53: accounts.profile(s, in); break;
            case -70: send(s, new Out(-70).utf("http://community.example")); break;

            case -7: zoo.farm(s, in.i()); break;
            case -25: zoo.feed(s, in); break;
            case -12: zoo.bath(s, in); break;
            case -62: zoo.heal(s, in); break;
            case -11: zoo.harvest(s, in); break;
            case -60: zoo.sell(s, in); break;
            case -69: zoo.breed(s, in); break;
            case -18: zoo.place(s, in); break;
            case -8: zoo.quest(s); break;
            case -39: zoo.diary(s); break;

            case -14: shop.buy(s, in); break;
            case -51: shop.wearAvatar(s, in); break;
            case -67: shop.wheelPrices(s); break;
            case -68: shop.spin(s, in); break;
            case -54: shop.exchange(s, in); break;
            case -36: shop.topUpList(s); break;
            case -56: shop.cardTopUp(s, in); break;

            case -6: social.friends(s); break;
            case -32: social.request(s, in); break;
            case -30: social.answer(s, in); break;
            case -31: social.delete(s, in); break;
            case -34: social.chat(s, in); break;
            case -35: social.search(s, in); break;
            case -52: social.ranking(s); break;

            case -66: rooms.choosePet(s, in); break;
            case -61: rooms.lobby(s, in); break;
            default:
                if (type > 0) {
                    rooms.packet(s, type, in);
                } else {
                    log("unknown packet " + type + " from " + s.name());
                }
        }
    }

    // ------------------------------------------------------------------ helpers for the areas

    void send(Session s, Out o) {
        if (o != null) {
            o.to(s);
        }
    }

    Player player(int id) {
        return players.get(id);
    }

    Player player(String account) {
        return account == null ? null : byAccount.get(account.toLowerCase());
    }

    Player newPlayer(String account, String password) {
        Player p = new Player(nextPlayerId++, account, password);
        players.put(p.id, p);
        byAccount.put(account.toLowerCase(), p);
        return p;
    }

    List<Player> online() {
        List<Player> list = new ArrayList<>();
        for (Player p : players.values()) {
            if (p.online()) {
                list.add(p);
            }
        }
        return list;
    }

    /** Runs a task later under the server lock (game turns, class questions). */
    ScheduledFuture<?> later(long millis, Runnable task) {
        return timer.schedule(() -> {
            synchronized (GameServer.this) {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    log("timer task: " + e);
                }
            }
        }, millis, TimeUnit.MILLISECONDS);
    }

    void log(String line) {
        if (verbose) {
            System.out.println("[stub] " + line);
        }
    }

    // ------------------------------------------------------------------ operator pushes (console and tests)

    /** -63 to everyone online: the scrolling ticker. */
    public synchronized void ticker(String text) {
        for (Player p : online()) {
            new Out(-63).utf(text).to(p);
        }
    }

    /** -38 to one player (account "*" = everyone online): a line in the Admin tab. */
    public synchronized boolean admin(String account, String text) {
        List<Player> to = targets(account);
        for (Player p : to) {
            new Out(-38).utf(text).to(p);
        }
        return !to.isEmpty();
    }

    /** Credits gold (currency 0) or dina (1) and tells the player with -37 (Admin line, floating "+n"). */
    public synchronized boolean give(String account, int currency, int amount, String text) {
        List<Player> to = new ArrayList<>();
        if ("*".equals(account)) {
            to.addAll(online());
        } else if (player(account) != null) {
            to.add(player(account));
        }
        for (Player p : to) {
            if (currency == 0) {
                p.gold += amount;
            } else {
                p.dina += amount;
            }
            p.log((amount >= 0 ? "Được cộng " : "Bị trừ ") + Math.abs(amount) + (currency == 0 ? " Gold: " : " Dina: ") + text);
            new Out(-37).b(currency).i(amount).utf(text).to(p);
        }
        return !to.isEmpty();
    }

    /** -45: a message and a link; the client asks about it at its next zoo load (-7). */
    public synchronized boolean link(String account, String message, String url) {
        List<Player> to = targets(account);
        for (Player p : to) {
            new Out(-45).utf(message).utf(url).to(p);
        }
        return !to.isEmpty();
    }

    private List<Player> targets(String account) {
        if ("*".equals(account)) {
            return online();
        }
        Player p = player(account);
        List<Player> list = new ArrayList<>();
        if (p != null && p.online()) {
            list.add(p);
        }
        return list;
    }

    // ------------------------------------------------------------------ hooks for tests

    /** Adds gold and dina to an account; when it is online the client is told with -37. */
    public synchronized void credit(String account, int gold, int dina) {
        Player p = require(account);
        if (gold != 0) {
            give(account, 0, gold, "Bạn được cộng " + gold + " Gold");
        }
        if (dina != 0) {
            give(account, 1, dina, "Bạn được cộng " + dina + " Dina");
        }
        if (gold == 0 && dina == 0) {
            p.log("Không có thay đổi tiền");
        }
    }

    /** Puts a new pet of a species into the account's zoo (seen at its next zoo load); returns its serial. */
    public synchronized int givePet(String account, int species) {
        return zoo.newPet(require(account), species).serial;
    }

    /** Makes the account's first pet sick with disease 1-3; returns that pet's serial, or -1 without pets. */
    public synchronized int makeSick(String account, int disease) {
        Player p = require(account);
        if (p.pets.isEmpty()) {
            return -1;
        }
        Player.Pet pet = p.pets.get(0);
        pet.disease = disease;
        return pet.serial;
    }

    /** The intelligence the stand-in holds for the account's pet of this species and serial. */
    public synchronized int intelligence(String account, int species, int serial) {
        return require(account).pet(species, serial).intelligence;
    }

    /** Puts food (kind 1), medicine (kind 2) or decorations (kind 3) into the account's warehouse (seen at its next zoo load). */
    public synchronized void giveItem(String account, int kind, int id, int count) {
        Player p = require(account);
        for (int i = 0; kind == Catalog.DECORATION && i < count; i++) {
            p.decos.add(new Player.Deco(id, p.nextSerial()));
        }
        if (kind != Catalog.DECORATION) {
            p.addStock(kind, id, count);
        }
    }

    /** Lets minutes pass for the account's pets: they age and get hungry, dirty and sick by the stand-in's rules. */
    public synchronized void passTime(String account, int minutes) {
        zoo.passTime(require(account), minutes * 60_000L);
    }

    public synchronized int gold(String account) {
        return require(account).gold;
    }

    public synchronized int dina(String account) {
        return require(account).dina;
    }

    public synchronized boolean isOnline(String account) {
        return require(account).online();
    }

    private Player require(String account) {
        Player p = player(account);
        if (p == null) {
            throw new IllegalArgumentException("no account " + account);
        }
        return p;
    }
}
