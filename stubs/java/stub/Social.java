// Part of the stand-in game server for WonderZoo (not the real server): friends (-6), friend requests (-32) and
// answers (-30) routed between connected players, delete (-31), private chat (-34) routed, search over the
// players online (-35) and rankings (-52).
package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Social {
    /** The client's Admin tab has this id; lines sent to it go to the server's log. */
    static final int ADMIN_ID = -9999;

    private final GameServer server;

    Social(GameServer server) {
        this.server = server;
    }

    /** -6: the friend list; the first one after a log in is followed by the own zoo (-7), which ends the log in. */
    void friends(Session s) {
        Player me = s.player;
        Out o = new Out(-6).s(me.friends.size());
        for (int id : me.friends) {
            Player f = server.player(id);
            o.i(f.id).utf(f.account).i(f.level()).i(f.gold).i(f.dina).z(f.online()).i(f.avatar).i(f.exp)
                    .utf(f.status).b(f.gender).utf(f.mobile);
        }
        server.send(s, o);
        if (s.firstFriendList) {
            s.firstFriendList = false;
            server.zoo.farm(s, me.id);
        }
    }

    /** -32(target): a friend request, forwarded to the target as -32(id, name, level, gold, dina). */
    void request(Session s, In in) throws IOException {
        int targetId = in.i();
        Player me = s.player;
        if (s.lobbyMode != 0 && server.player(targetId) == null) {
            // ReturnToRoomListAction / RefreshRoomListAction send the zone id here: answer with its room list (type 2)
            server.rooms.roomList(s, targetId);
            return;
        }
        Player target = server.player(targetId);
        if (target == null || target == me) {
            server.send(s, new Out(-50).utf("Không thể thêm bạn"));
            return;
        }
        if (me.friends.contains(targetId)) {
            server.send(s, new Out(-50).utf(target.account + " đã là bạn của bạn"));
            return;
        }
        if (!target.online()) {
            server.send(s, new Out(-50).utf(target.account + " không trực tuyến"));
            return;
        }
        target.friendRequestsFrom.add(me.id);
        new Out(-32).i(me.id).utf(me.account).i(me.level()).i(me.gold).i(me.dina).to(target);
    }

    /** -30(requester, accept): the answer, forwarded to the requester; on accept both become friends. */
    void answer(Session s, In in) throws IOException {
        int requesterId = in.i();
        boolean accept = in.z();
        Player me = s.player;
        Player requester = server.player(requesterId);
        if (requester == null || !me.friendRequestsFrom.remove(requesterId)) {
            return;
        }
        if (accept) {
            me.friends.add(requester.id);
            requester.friends.add(me.id);
            me.log("Kết bạn với " + requester.account);
            requester.log("Kết bạn với " + me.account);
        }
        new Out(-30).i(me.id).utf(me.account).i(me.level()).i(me.gold).i(me.dina).s(me.avatar).z(accept).to(requester);
    }

    /** -31(friend): the friendship ends on both sides; no reply. */
    void delete(Session s, In in) throws IOException {
        int friendId = in.i();
        Player me = s.player;
        Player friend = server.player(friendId);
        me.friends.remove(friendId);
        if (friend != null) {
            friend.friends.remove(me.id);
            me.log("Xóa bạn " + friend.account);
        }
    }

    /** -34(to, text): delivered to the addressee as -34(from, name, text); the sender shows its own line already. */
    void chat(Session s, In in) throws IOException {
        int toId = in.i();
        String text = in.utf();
        Player me = s.player;
        if (text.trim().isEmpty()) {
            return;
        }
        if (toId == ADMIN_ID) {
            server.log("message to Admin from " + me.account + ": " + text);
            return;
        }
        Player to = server.player(toId);
        if (to == null || !to.online()) {
            server.send(s, new Out(-50).utf((to == null ? "Người chơi" : to.account) + " không trực tuyến"));
            return;
        }
        new Out(-34).i(me.id).utf(me.account).utf(text).to(to);
    }

    /**
     * -35(mode, value): the players online other than the searcher whose name contains the text (mode 0), whose
     * level equals (1), whose gold is at least (2) the number, or of the gender (3: 1 Nam, 0 Nữ).
     */
    void search(Session s, In in) throws IOException {
        int mode = in.b();
        String name = "";
        int number = 0;
        switch (mode) {
            case 0: name = in.utf().trim().toLowerCase(); break;
            case 1: case 2: number = in.i(); break;
            case 3: number = in.b(); break;
            default: break;
        }
        Player me = s.player;
        List<Player> found = new ArrayList<>();
        for (Player p : server.online()) {
            if (p == me) {
                continue;
            }
            boolean match;
            switch (mode) {
                case 0: match = p.account.toLowerCase().contains(name); break;
                case 1: match = p.level() == number; break;
                case 2: match = p.gold >= number; break;
                case 3: match = (number == 1) == (p.gender == 0); break;
                default: match = false; break;
            }
            if (match && found.size() < 30) {
                found.add(p);
            }
        }
        Out o = new Out(-35).s(found.size());
        for (Player p : found) {
            o.i(p.id).utf(p.account).i(p.level()).i(p.gold).i(p.dina).z(true).i(p.avatar);
        }
        server.send(s, o);
    }

    /**
     * -52: a ranking of all accounts, top 20. The request always says 1, so each request shows the next of the
     * three rankings in turn: level (type 0), then gold (1), then dina (2).
     */
    void ranking(Session s) {
        int type = s.nextRanking;
        s.nextRanking = (type + 1) % 3;
        List<Player> all = new ArrayList<>(server.players.values());
        Comparator<Player> order;
        if (type == 0) {
            order = Comparator.comparingInt((Player p) -> p.exp).reversed();
        } else if (type == 1) {
            order = Comparator.comparingInt((Player p) -> p.gold).reversed();
        } else {
            order = Comparator.comparingInt((Player p) -> p.dina).reversed();
        }
        all.sort(order.thenComparingInt(p -> p.id));
        List<Player> top = all.subList(0, Math.min(20, all.size()));
        Out o = new Out(-52).s(type).s(top.size());
        for (Player p : top) {
            o.i(p.id).utf(p.account).i(p.level()).i(p.gold).i(p.dina).i(p.avatar).z(p.online()).utf(p.status).i(p.exp);
        }
        server.send(s, o);
    }
}
