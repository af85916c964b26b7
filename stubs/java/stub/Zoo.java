// Part of the stand-in game server for WonderZoo (not the real server): the zoo — farm view (-7), feed (-25),
// bath (-12), heal / use an item (-62), harvest (-11), sell (-60), breed (-69), place / store (-18),
// quests (-8, completion push -9) and the diary (-39). Pet state follows the stand-in's own time rules below.
package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Zoo {
    /** A pet gets hungry this long after its last meal, and sick (disease 1) when hungry this much longer. */
    static final long HUNGRY_AFTER = 20 * 60_000L;
    static final long HUNGRY_SICK_AFTER = 30 * 60_000L;
    /** A pet gets dirty this long after its last bath, and sick (disease 2) when dirty this much longer. */
    static final long DIRTY_AFTER = 30 * 60_000L;
    static final long DIRTY_SICK_AFTER = 30 * 60_000L;
    /** A sick pet loses one health bar per this many milliseconds (down to 0). */
    static final long SICK_HEALTH_STEP = 10 * 60_000L;
    /** A parent can breed again after this long. */
    static final long BREED_PAUSE = 30 * 60_000L;

    private final GameServer server;

    Zoo(GameServer server) {
        this.server = server;
    }

    // ------------------------------------------------------------------ pet rules

    /**
     * Growth: a pet's age in minutes is the real minutes since it was born plus lifeDays * 125 per meal, so four
     * meals make it adult (age > lifeDays * 480, the client's own rule in PetCard.setAge) and twelve make it old
     * (age > lifeDays * 1440, "Già").
     */
    int age(Player.Pet p, long now) {
        Catalog.Entry species = server.catalog.get(Catalog.SPECIES, p.species);
        long minutes = (now - p.born) / 60_000L + (long) p.feeds * species.lifeDays() * 125;
        return (int) Math.min(Short.MAX_VALUE, minutes);
    }

    boolean adult(Player.Pet p, long now) {
        return age(p, now) > server.catalog.get(Catalog.SPECIES, p.species).lifeDays() * 480;
    }

    boolean hungry(Player.Pet p, long now) {
        return now - p.lastFed >= HUNGRY_AFTER;
    }

    boolean dirty(Player.Pet p, long now) {
        return now - p.lastBath >= DIRTY_AFTER;
    }

    /**
     * Harvest: an adult, healthy pet yields its species' income (gold) once per income period, and right away
     * again after each meal since the last harvest.
     */
    boolean canHarvest(Player.Pet p, long now) {
        if (p.disease != 0 || !adult(p, now)) {
            return false;
        }
        Catalog.Entry species = server.catalog.get(Catalog.SPECIES, p.species);
        return p.lastFed > p.lastHarvest || now - p.lastHarvest >= species.incomeMinutes() * 60_000L;
    }

    /** Health bars of a healthy, fed pet: its species' level. */
    int maxHealth(Player.Pet p) {
        return Math.max(1, server.catalog.get(Catalog.SPECIES, p.species).level());
    }

    /** Sickness: long hunger brings disease 1, long dirt disease 2; a sick pet loses a health bar every 10 minutes. */
    void refresh(Player.Pet p, long now) {
        if (p.disease == 0) {
            if (now - p.lastFed >= HUNGRY_AFTER + HUNGRY_SICK_AFTER) {
                p.disease = 1;
                p.sickSince = now;
            } else if (now - p.lastBath >= DIRTY_AFTER + DIRTY_SICK_AFTER) {
                p.disease = 2;
                p.sickSince = now;
            }
        }
        if (p.disease != 0) {
            if (p.sickSince == 0) {
                p.sickSince = now;
            }
            int lost = (int) ((now - p.sickSince) / SICK_HEALTH_STEP);
            if (lost > 0) {
                p.health = Math.max(0, p.health - lost);
                p.sickSince += lost * SICK_HEALTH_STEP;
            }
        }
    }

    /** Selling: the species' best price times the share of health bars left, half for a young pet. */
    int sellPrice(Player.Pet p, long now) {
        Catalog.Entry species = server.catalog.get(Catalog.SPECIES, p.species);
        int price = species.sellPrice() * p.health / maxHealth(p);
        if (!adult(p, now)) {
            price /= 2;
        }
        return Math.max(1, price);
    }

    Player.Pet newPet(Player owner, int species) {
        if (server.catalog.get(Catalog.SPECIES, species) == null) {
            throw new IllegalArgumentException("no species " + species);
        }
        // genders alternate by serial (odd: Đực, even: Cái), so any two pets in a row can breed
        int serial = owner.nextSerial();
        Player.Pet p = new Player.Pet(species, serial, (serial + 1) % 2, 1 + server.random.nextInt(10),
                server.catalog.get(Catalog.SPECIES, species).level(), System.currentTimeMillis());
        p.lastHarvest--; // a meal in its first millisecond counts for the harvest too
        owner.pets.add(p);
        return p;
    }

    /** Moves every time of the owner's pets back, as if that long had passed (test hook GameServer.passTime). */
    void passTime(Player owner, long millis) {
        for (Player.Pet p : owner.pets) {
            p.born -= millis;
            p.lastFed -= millis;
            p.lastBath -= millis;
            p.lastHarvest -= millis;
            p.lastBred -= millis;
            p.sickSince -= p.sickSince == 0 ? 0 : millis;
        }
    }

    String petName(Player.Pet p) {
        return p.name.isEmpty() ? server.catalog.name(Catalog.SPECIES, p.species) + " " + p.serial : p.name;
    }

    /** One pet as -7 lists it (FORMATS.md "Zoo (-7) and pet packets"). */
    void writePet(Out o, Player.Pet p, long now) {
        refresh(p, now);
        o.s(p.species).s(p.serial)
                .s(age(p, now))
                .s(0)
                .s(p.health)          // filled health bars
                .s(0)                 // bonus bars
                .s(p.disease)
                .b(p.gender)
                .z(p.disease != 0)
                .z(dirty(p, now))
                .z(hungry(p, now))
                .z(canHarvest(p, now))
                .s(p.intelligence)
                .s(0)                 // extra life days
                .utf(p.name);
    }

    // ------------------------------------------------------------------ requests

    /** -7(ownerId): a zoo; the inventory sections only when it is the player's own. */
    void farm(Session s, int ownerId) {
        Player owner = server.player(ownerId);
        if (owner == null) {
            server.send(s, new Out(-50).utf("Không tìm thấy vườn thú"));
            return;
        }
        long now = System.currentTimeMillis();
        boolean own = owner == s.player;
        Out o = new Out(-7).i(owner.id);
        if (own) {
            o.s(owner.avatars.size());
            for (Player.OwnedAvatar a : owner.avatars) {
                // the client sends the entry's serial back with -51, so it is the avatar's kind-4 id
                o.s(a.type).s(a.type).s((int) Math.min(Short.MAX_VALUE, (now - a.bought) / 60_000L)).z(false);
            }
            o.s(owner.stock.size());
            for (java.util.Map.Entry<Integer, Integer> e : owner.stock.entrySet()) {
                o.b(e.getKey() / 100000).s(e.getKey() % 100000).s(e.getValue());
            }
        }
        o.s(owner.pets.size());
        for (Player.Pet p : owner.pets) {
            writePet(o, p, now);
        }
        List<Player.Deco> shown = new ArrayList<>();
        for (Player.Deco d : owner.decos) {
            if (own || d.placed()) {
                shown.add(d);
            }
        }
        o.s(shown.size());
        for (Player.Deco d : shown) {
            o.s(d.type).s(d.serial).s(d.x).s(d.row).s(0);
        }
        server.send(s, o);
    }

    private Player.Pet findPet(Session s, int ownerId, int species, int serial) {
        Player owner = server.player(ownerId);
        Player.Pet p = owner == null ? null : owner.pet(species, serial);
        if (p == null) {
            server.send(s, new Out(-50).utf("Không tìm thấy vật nuôi"));
        }
        return p;
    }

    /**
     * -25(owner, species, serial, food): one of the feeder's foods (the species' foodId) feeds the pet: +1 health bar,
     * growth → -25(owner, species, serial, stage 0/1, food, 1 eaten).
     */
    void feed(Session s, In in) throws IOException {
        int ownerId = in.i();
        int species = in.s();
        int serial = in.s();
        int food = in.s();
        Player.Pet p = findPet(s, ownerId, species, serial);
        if (p == null) {
            return;
        }
        Player me = s.player;
        if (me.stock(Catalog.FOOD, food) <= 0) {
            server.send(s, new Out(-50).utf("Không đủ thức ăn, mua tại cửa hàng"));
            return;
        }
        if (food != server.catalog.get(Catalog.SPECIES, species).foodId()) {
            server.send(s, new Out(-50).utf(server.catalog.name(Catalog.FOOD, food) + " không phải thức ăn của "
                    + server.catalog.name(Catalog.SPECIES, species)));
            return;
        }
        long now = System.currentTimeMillis();
        refresh(p, now);
        me.addStock(Catalog.FOOD, food, -1);
        p.feeds++;
        p.lastFed = now;
        p.health = Math.min(maxHealth(p), p.health + 1);
        String name = petName(p);
        me.log("Cho " + name + " ăn " + server.catalog.name(Catalog.FOOD, food));
        if (ownerId != me.id) {
            server.player(ownerId).log(me.account + " đã cho " + name + " ăn");
        }
        server.send(s, new Out(-25).i(ownerId).s(species).s(serial).s(adult(p, now) ? 1 : 0).s(food).s(1));
        progress(me, 4, 0, 0, 1);
        progress(me, 2, species, 0, 1);
    }

    /** -12(owner, species, serial): bath → echo. */
    void bath(Session s, In in) throws IOException {
        int ownerId = in.i();
        int species = in.s();
        int serial = in.s();
        Player.Pet p = findPet(s, ownerId, species, serial);
        if (p == null) {
            return;
        }
        long now = System.currentTimeMillis();
        refresh(p, now);
        p.lastBath = now;
        Player me = s.player;
        me.log("Tắm cho " + petName(p));
        if (ownerId != me.id) {
            server.player(ownerId).log(me.account + " đã tắm cho " + petName(p));
        }
        server.send(s, new Out(-12).i(ownerId).s(species).s(serial));
        progress(me, 5, 0, 0, 1);
    }

    /**
     * -62(owner, species, serial, medicine): medicine 1-3 cures the disease of the same id (reply value 0 = healthy),
     * medicine 4+ is a vitamin that gives health bars back (reply value = new health, then a -50 saying so).
     */
    void heal(Session s, In in) throws IOException {
        int ownerId = in.i();
        int species = in.s();
        int serial = in.s();
        int medicine = in.s();
        Player.Pet p = findPet(s, ownerId, species, serial);
        if (p == null) {
            return;
        }
        Player me = s.player;
        long now = System.currentTimeMillis();
        refresh(p, now);
        String medName = server.catalog.name(Catalog.MEDICINE, medicine);
        if (me.stock(Catalog.MEDICINE, medicine) <= 0) {
            server.send(s, new Out(-50).utf("Bạn không có " + medName + ", mua tại cửa hàng"));
            return;
        }
        Integer vitamin = server.catalog.vitamins.get(medicine);
        if (vitamin == null) {
            if (p.disease == 0) {
                server.send(s, new Out(-50).utf("Hiện tại vật nuôi không bị bệnh"));
                return;
            }
            if (p.disease != medicine) {
                server.send(s, new Out(-50).utf("Thuốc trị " + medName + " không chữa được bệnh "
                        + server.catalog.name(Catalog.MEDICINE, p.disease)));
                return;
            }
            me.addStock(Catalog.MEDICINE, medicine, -1);
            p.disease = 0;
            p.sickSince = 0;
            p.lastFed = Math.max(p.lastFed, now - HUNGRY_AFTER);
            p.lastBath = Math.max(p.lastBath, now - DIRTY_AFTER);
            me.log("Chữa bệnh " + medName + " cho " + petName(p));
            if (ownerId != me.id) {
                server.player(ownerId).log(me.account + " đã chữa bệnh cho " + petName(p));
            }
            server.send(s, new Out(-62).i(ownerId).s(species).s(serial).s(0).s(medicine));
        } else {
            me.addStock(Catalog.MEDICINE, medicine, -1);
            p.health = Math.min(maxHealth(p), p.health + vitamin);
            me.log("Dùng " + medName + " cho " + petName(p));
            server.send(s, new Out(-62).i(ownerId).s(species).s(serial).s(p.health).s(medicine));
            server.send(s, new Out(-50).utf(petName(p) + " được bồi bổ, sức khỏe " + p.health + "/" + maxHealth(p)));
        }
        progress(me, 6, Catalog.MEDICINE, medicine, 1);
    }

    /** -11(owner, species, serial): the harvester gets the pet's income → -11(owner, species, serial, amount). */
    void harvest(Session s, In in) throws IOException {
        int ownerId = in.i();
        int species = in.s();
        int serial = in.s();
        Player.Pet p = findPet(s, ownerId, species, serial);
        if (p == null) {
            return;
        }
        long now = System.currentTimeMillis();
        refresh(p, now);
        if (!canHarvest(p, now)) {
            server.send(s, new Out(-50).utf(petName(p) + " chưa thu hoạch được"));
            return;
        }
        int amount = server.catalog.get(Catalog.SPECIES, species).incomeGold();
        Player me = s.player;
        me.gold += amount;
        p.lastHarvest = now;
        me.log("Thu hoạch " + amount + " Gold từ " + petName(p));
        if (ownerId != me.id) {
            server.player(ownerId).log(me.account + " đã thu hoạch " + amount + " Gold từ " + petName(p));
        }
        server.send(s, new Out(-11).i(ownerId).s(species).s(serial).s(amount));
        progress(me, 7, species, 0, 1);
    }

    /** -60(step, player, species, serial): step 0 asks the price, step 1 sells (own pets only). */
    void sell(Session s, In in) throws IOException {
        int step = in.b();
        int playerId = in.i();
        int species = in.s();
        int serial = in.s();
        Player me = s.player;
        Player.Pet p = me.pet(species, serial);
        if (p == null) {
            server.send(s, new Out(-50).utf("Bạn chỉ bán được vật nuôi của mình"));
            return;
        }
        long now = System.currentTimeMillis();
        refresh(p, now);
        int price = sellPrice(p, now);
        if (step != 0) {
            me.pets.remove(p);
            me.gold += price;
            me.log("Bán " + petName(p) + " được " + price + " Gold");
        }
        server.send(s, new Out(-60).b(step).i(playerId).s(species).s(serial).s(price));
    }

    /**
     * -69(owner, then species/serial pairs): two pets of one species and both genders breed. The result -69
     * (success, species, new serial, gender, 0) succeeds when both are adult, healthy and rested.
     */
    void breed(Session s, In in) throws IOException {
        in.i();
        Player me = s.player;
        List<Player.Pet> parents = new ArrayList<>();
        while (in.available() >= 4) {
            Player.Pet p = me.pet(in.s(), in.s());
            if (p != null && !parents.contains(p)) {
                parents.add(p);
            }
        }
        if (parents.size() != 2 || parents.get(0).species != parents.get(1).species) {
            server.send(s, new Out(-50).utf("Bạn phải có ít nhất 2 con thú cùng loài để lai thú!"));
            return;
        }
        Player.Pet a = parents.get(0);
        Player.Pet b = parents.get(1);
        if (a.gender == b.gender) {
            server.send(s, new Out(-50).utf("Hai con thú phải khác giới tính"));
            return;
        }
        long now = System.currentTimeMillis();
        refresh(a, now);
        refresh(b, now);
        boolean ok = adult(a, now) && adult(b, now) && a.disease == 0 && b.disease == 0
                && now - a.lastBred >= BREED_PAUSE && now - b.lastBred >= BREED_PAUSE;
        String species = server.catalog.name(Catalog.SPECIES, a.species);
        if (!ok) {
            me.log("Lai " + species + " không thành công");
            server.send(s, new Out(-69).z(false).s(a.species).s(0).b(0).b(0));
            return;
        }
        a.lastBred = now;
        b.lastBred = now;
        Player.Pet baby = newPet(me, a.species);
        me.log("Lai thành công 1 con " + species);
        server.send(s, new Out(-69).z(true).s(baby.species).s(baby.serial).b(baby.gender).b(0));
    }

    /** -18(owner, type, serial, x, row): place a decoration, or store it with x = row = -1 (own zoo only). */
    void place(Session s, In in) throws IOException {
        int ownerId = in.i();
        int type = in.s();
        int serial = in.s();
        int x = in.s();
        int row = in.s();
        Player me = s.player;
        if (ownerId != me.id) {
            server.send(s, new Out(-50).utf("Bạn chỉ trang trí được vườn của mình"));
            return;
        }
        Player.Deco d = me.deco(type, serial);
        if (d == null) {
            server.send(s, new Out(-50).utf("Không tìm thấy vật phẩm"));
            return;
        }
        String name = server.catalog.name(Catalog.DECORATION, type);
        if (x == -1 && row == -1) {
            d.x = -1;
            d.row = -1;
            me.log("Cất " + name + " vào kho");
        } else {
            if (x < 0 || row < 1 || row > 8) {
                server.send(s, new Out(-50).utf("Vị trí không hợp lệ"));
                return;
            }
            for (Player.Deco other : me.decos) {
                if (other != d && other.x == x && other.row == row) {
                    server.send(s, new Out(-50).utf("Vị trí này đã có vật phẩm"));
                    return;
                }
            }
            d.x = x;
            d.row = row;
            me.log("Đặt " + name + " vào vườn");
        }
        server.send(s, new Out(-18).i(ownerId).s(type).s(serial).s(x).s(row));
    }

    /** -39: the diary, newest first. */
    void diary(Session s) {
        Player me = s.player;
        Out o = new Out(-39).s(me.diary.size());
        for (String line : me.diary) {
            o.utf(line);
        }
        server.send(s, o);
    }

    // ------------------------------------------------------------------ quests

    void startQuest(Player p, int index) {
        p.questIndex = index;
        int tasks = index < server.catalog.quests.size() ? server.catalog.quests.get(index).tasks.size() : 0;
        p.questDone = new int[tasks];
    }

    /** -8: the current quest with its progress. */
    void quest(Session s) {
        Player me = s.player;
        if (me.questIndex >= server.catalog.quests.size()) {
            server.send(s, new Out(-50).utf("Bạn đã hoàn thành tất cả nhiệm vụ"));
            return;
        }
        Catalog.Quest q = server.catalog.quests.get(me.questIndex);
        Out o = new Out(-8).s(q.id).s(q.gold).s(q.dina).s(q.exp).s(q.rewards.size());
        for (int[] r : q.rewards) {
            o.b(r[0]).s(r[1]).s(r[2]);
        }
        o.b(q.tasks.size());
        for (int i = 0; i < q.tasks.size(); i++) {
            Catalog.Task t = q.tasks.get(i);
            o.b(t.kind).utf(t.text).s(me.questDone[i]).utf(t.target);
        }
        server.send(s, o);
    }

    /**
     * Counts something the player did towards the current quest: kind 1 buy (a = item kind), 2 feed (a = species),
     * 3 buy (a = kind, b = id), 4 feed, 5 bathe, 6 use (a = kind, b = id), 7 harvest (a = species).
     * When every task is done the reward is credited and -9 is pushed.
     */
    void progress(Player p, int kind, int a, int b, int count) {
        if (p.questIndex >= server.catalog.quests.size()) {
            return;
        }
        Catalog.Quest q = server.catalog.quests.get(p.questIndex);
        boolean changed = false;
        for (int i = 0; i < q.tasks.size(); i++) {
            Catalog.Task t = q.tasks.get(i);
            if (t.kind != kind) {
                continue;
            }
            int[] n = t.numbers();
            boolean match;
            switch (kind) {
                case 1: case 2: case 7: match = n[0] == a; break;
                case 3: case 6: match = n[0] == a && n[1] == b; break;
                default: match = true; break;
            }
            if (match && p.questDone[i] < t.count()) {
                p.questDone[i] = Math.min(t.count(), p.questDone[i] + count);
                changed = true;
            }
        }
        if (!changed) {
            return;
        }
        for (int i = 0; i < q.tasks.size(); i++) {
            if (p.questDone[i] < q.tasks.get(i).count()) {
                return;
            }
        }
        p.gold += q.gold;
        p.dina += q.dina;
        p.exp += q.exp;
        Out o = new Out(-9).s(q.id).s(q.gold).s(q.dina).s(q.exp).i(0).s(q.rewards.size());
        for (int[] r : q.rewards) {
            p.addStock(r[0], r[1], r[2]);
            o.b(r[0]).s(r[1]).s(r[2]);
        }
        p.log("Hoàn thành nhiệm vụ " + q.id + ": +" + q.gold + " Gold, +" + q.dina + " Dina, +" + q.exp + " kinh nghiệm");
        startQuest(p, p.questIndex + 1);
        o.to(p);
    }
}
