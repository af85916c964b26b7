// Part of the stand-in game server for WonderZoo (not the real server): the shop — buying in Gold or Dina (-14),
// wearing an avatar (-51), the lucky wheel (-67 prices, -68 spin), Dina → Gold (-54) and top-up: the option
// list (-36) and the scratch-card top-up (-56), which is billing and therefore always answers "not paid".
package stub;

import java.io.IOException;

final class Shop {
    private final GameServer server;

    Shop(GameServer server) {
        this.server = server;
    }

    private static String currencyName(int currency) {
        return currency == 0 ? "Gold" : "Dina";
    }

    /** -14(kind, id, count, currency): level and money checks, then one -14 per pet/decoration/avatar, or one per stack. */
    void buy(Session s, In in) throws IOException {
        int kind = in.b();
        int id = in.s();
        int count = in.s();
        int currency = in.b() == 1 ? 1 : 0;
        Player me = s.player;
        Catalog.Entry item = server.catalog.get(kind, id);
        if (item == null || count < 1) {
            server.send(s, new Out(-50).utf("Vật phẩm không tồn tại"));
            return;
        }
        int unit = currency == 0 ? item.gold() : item.dina();
        if (unit <= 0) {
            server.send(s, new Out(-50).utf(item.name() + " không bán bằng " + currencyName(currency)));
            return;
        }
        if (me.level() < item.level()) {
            server.send(s, new Out(-50).utf("Bạn chưa đủ cấp độ để mua " + item.name()));
            return;
        }
        long total = (long) unit * count;
        if (total > (currency == 0 ? me.gold : me.dina)) {
            server.send(s, new Out(-50).utf("Không đủ tiền"));
            return;
        }
        if (currency == 0) {
            me.gold -= (int) total;
        } else {
            me.dina -= (int) total;
        }
        me.exp += item.exp() * count;
        long now = System.currentTimeMillis();
        switch (kind) {
            case Catalog.SPECIES:
                for (int i = 0; i < count; i++) {
                    Player.Pet p = server.zoo.newPet(me, id);
                    server.send(s, new Out(-14).b(kind).s(id).s(p.serial).b(p.gender).b(currency).i(-unit).s(item.exp()));
                }
                break;
            case Catalog.DECORATION:
                for (int i = 0; i < count; i++) {
                    Player.Deco d = new Player.Deco(id, me.nextSerial());
                    me.decos.add(d);
                    server.send(s, new Out(-14).b(kind).s(id).s(d.serial).b(currency).i(-unit).s(item.exp()));
                }
                break;
            case Catalog.AVATAR:
                for (int i = 0; i < count; i++) {
                    me.avatars.add(new Player.OwnedAvatar(id, now));
                    server.send(s, new Out(-14).b(kind).s(id).s(1).b(currency).i(-unit).s(item.exp()));
                }
                break;
            default:
                me.addStock(kind, id, count);
                server.send(s, new Out(-14).b(kind).s(id).s(count).b(currency).i((int) -total).s(item.exp() * count));
                break;
        }
        me.log("Mua " + count + " " + item.name() + " giá " + total + " " + currencyName(currency));
        server.zoo.progress(me, 1, kind, 0, count);
        server.zoo.progress(me, 3, kind, id, count);
    }

    /** -51(avatar id): wear an avatar from the warehouse; the old one goes back there → -51 echo. */
    void wearAvatar(Session s, In in) throws IOException {
        int id = in.s();
        Player me = s.player;
        Player.OwnedAvatar owned = null;
        for (Player.OwnedAvatar a : me.avatars) {
            if (a.type == id) {
                owned = a;
                break;
            }
        }
        if (owned == null) {
            server.send(s, new Out(-50).utf("Bạn không có avatar này"));
            return;
        }
        me.avatars.remove(owned);
        me.avatars.add(new Player.OwnedAvatar(me.avatar, System.currentTimeMillis()));
        me.avatar = id;
        me.log("Đổi avatar thành " + server.catalog.name(Catalog.AVATAR, id));
        server.send(s, new Out(-51).s(id));
    }

    /** -67 → -67(gold price, dina price) of one spin. */
    void wheelPrices(Session s) {
        server.send(s, new Out(-67).i(server.catalog.setting("wheelGold", 500)).i(server.catalog.setting("wheelDina", 2)));
    }

    /** -68(currency): takes the price and draws a prize by the weights of the catalog's prize lines → -68, -37. */
    void spin(Session s, In in) throws IOException {
        int currency = in.b() == 1 ? 1 : 0;
        Player me = s.player;
        int price = currency == 0 ? server.catalog.setting("wheelGold", 500) : server.catalog.setting("wheelDina", 2);
        if (price > (currency == 0 ? me.gold : me.dina)) {
            server.send(s, new Out(-50).utf("Không đủ tiền"));
            return;
        }
        if (currency == 0) {
            me.gold -= price;
        } else {
            me.dina -= price;
        }
        int total = 0;
        for (Catalog.Prize p : server.catalog.prizes) {
            total += p.weight;
        }
        int pick = server.random.nextInt(Math.max(1, total));
        Catalog.Prize prize = server.catalog.prizes.get(0);
        for (Catalog.Prize p : server.catalog.prizes) {
            if (pick < p.weight) {
                prize = p;
                break;
            }
            pick -= p.weight;
        }
        Out o = new Out(-68).b(prize.type).s(prize.id).s(prize.count);
        String won;
        switch (prize.type) {
            case Catalog.SPECIES:
                Player.Pet pet = server.zoo.newPet(me, prize.id);
                o.s(pet.serial).b(pet.gender);
                won = "1 con " + server.catalog.name(Catalog.SPECIES, prize.id);
                break;
            case Catalog.DECORATION:
                Player.Deco d = new Player.Deco(prize.id, me.nextSerial());
                me.decos.add(d);
                o.s(d.serial);
                won = "1 " + server.catalog.name(Catalog.DECORATION, prize.id);
                break;
            case Catalog.AVATAR:
                me.avatars.add(new Player.OwnedAvatar(prize.id, System.currentTimeMillis()));
                won = "avatar " + server.catalog.name(Catalog.AVATAR, prize.id);
                break;
            default:
                me.addStock(prize.type, prize.id, prize.count);
                won = prize.count + " " + server.catalog.name(prize.type, prize.id);
                break;
        }
        me.log("Quay số (" + price + " " + currencyName(currency) + ") trúng " + won);
        server.send(s, o);
        // the client only checks the price (BuyWithCoinAction/BuyWithGemAction keep it for that alone; resultCount is the
        // currency SpinAction sends) and -68 carries none: the change comes as -37, whose handler shows a negative amount
        server.send(s, new Out(-37).b(currency).i(-price).utf("Quay số: trừ " + price + " " + currencyName(currency)));
    }

    /** -54(short 1, int dina): Dina → Gold at the catalog's rate → -54(gold gained, dina used). */
    void exchange(Session s, In in) throws IOException {
        in.s();
        int dina = in.i();
        Player me = s.player;
        if (dina <= 0) {
            server.send(s, new Out(-50).utf("Số Dina cần đổi phải lớn hơn 0"));
            return;
        }
        if (dina > me.dina) {
            server.send(s, new Out(-50).utf("Không thế đổi quá số Dina bạn đang có"));
            return;
        }
        int gold = dina * server.catalog.setting("dinaToGold", 100);
        me.dina -= dina;
        me.gold += gold;
        me.log("Đổi " + dina + " Dina thành " + gold + " Gold");
        server.send(s, new Out(-54).i(gold).i(dina));
    }

    /** -36: the top-up options (label, SMS text, number) until the end of the payload. */
    void topUpList(Session s) {
        Out o = new Out(-36);
        for (Catalog.TopUp t : server.catalog.topUps) {
            o.utf(t.label).utf(t.text.replace("{account}", s.player.account)).utf(t.number);
        }
        server.send(s, o);
    }

    /** -56(four texts): scratch-card top-up. Billing: never paid, never credited. */
    void cardTopUp(Session s, In in) throws IOException {
        in.utf();
        String provider = in.utf();
        in.utf();
        in.utf();
        s.player.log("Nạp thẻ " + provider + " không thành công");
        server.send(s, new Out(-50).utf("Nạp tiền không thành công: thẻ không hợp lệ hoặc đã được sử dụng"));
    }
}
