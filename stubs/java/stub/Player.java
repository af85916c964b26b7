// Part of the stand-in game server for WonderZoo (not the real server): one account and everything it owns,
// kept in memory only (nothing is saved).
package stub;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

final class Player {
    final int id;
    final String account;
    String password;
    int gold;
    int dina;
    int exp;
    /** Avatar worn (-5 list 4 id). */
    int avatar;
    // profile, in the order -3 / -53 carry it: title, status, mobile, gender (0 Nam, 1 Nữ)
    String title = "";
    String status = "";
    String mobile = "";
    int gender;

    final List<Pet> pets = new ArrayList<>();
    final List<Deco> decos = new ArrayList<>();
    /** Avatars owned but not worn. */
    final List<OwnedAvatar> avatars = new ArrayList<>();
    /** Foods (kind 1) and medicines (kind 2) in the warehouse: key kind * 100000 + id → count. */
    final TreeMap<Integer, Integer> stock = new TreeMap<>();
    final Set<Integer> friends = new LinkedHashSet<>();
    /** Players who asked this one to be friends and have no answer yet. */
    final Set<Integer> friendRequestsFrom = new LinkedHashSet<>();
    /** Index into Catalog.quests of the current quest, and how often each of its tasks was done. */
    int questIndex;
    int[] questDone = new int[0];
    /** Newest first. */
    final LinkedList<String> diary = new LinkedList<>();
    private int nextSerial = 1;

    /** The connection while online, else null. */
    Session session;

    Player(int id, String account, String password) {
        this.id = id;
        this.account = account;
        this.password = password;
    }

    boolean online() {
        return session != null;
    }

    /** Level from experience: one level per 100 exp. */
    int level() {
        return 1 + exp / 100;
    }

    int nextSerial() {
        return nextSerial++;
    }

    int stock(int kind, int itemId) {
        Integer n = stock.get(kind * 100000 + itemId);
        return n == null ? 0 : n;
    }

    void addStock(int kind, int itemId, int count) {
        int n = stock(kind, itemId) + count;
        if (n <= 0) {
            stock.remove(kind * 100000 + itemId);
        } else {
            stock.put(kind * 100000 + itemId, n);
        }
    }

    Pet pet(int species, int serial) {
        for (Pet p : pets) {
            if (p.species == species && p.serial == serial) {
                return p;
            }
        }
        return null;
    }

    Deco deco(int type, int serial) {
        for (Deco d : decos) {
            if (d.type == type && d.serial == serial) {
                return d;
            }
        }
        return null;
    }

    void log(String line) {
        diary.addFirst(line);
        while (diary.size() > 40) {
            diary.removeLast();
        }
    }

    /** A pet: all times are System.currentTimeMillis() values. */
    static final class Pet {
        final int species;
        final int serial;
        final int gender;        // 0 male (Đực), 1 female (Cái)
        final int intelligence;
        long born;
        long lastFed;
        long lastBath;
        long lastHarvest;
        int feeds;
        int health;              // filled health bars, 0 .. the species' level
        int disease;             // 0 healthy, else the id of a -5 list 2 entry 1-3
        long sickSince;
        long lastBred;
        String name = "";

        Pet(int species, int serial, int gender, int intelligence, int health, long now) {
            this.species = species;
            this.health = health;
            this.serial = serial;
            this.gender = gender;
            this.intelligence = intelligence;
            born = lastFed = lastBath = lastHarvest = now;
        }
    }

    /** A decoration: placed at (x, row), or in the warehouse when both are -1. */
    static final class Deco {
        final int type;
        final int serial;
        int x = -1;
        int row = -1;

        Deco(int type, int serial) {
            this.type = type;
            this.serial = serial;
        }

        boolean placed() {
            return x != -1 || row != -1;
        }
    }

    /** An avatar in the warehouse (the client knows it by its kind-4 id). */
    static final class OwnedAvatar {
        final int type;
        final long bought;

        OwnedAvatar(int type, long bought) {
            this.type = type;
            this.bought = bought;
        }
    }
}
