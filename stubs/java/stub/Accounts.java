// Part of the stand-in game server for WonderZoo (not the real server): accounts — register (-2), log in (-1),
// forgotten password (-10), password change (-44) and the profile (-53).
package stub;

import java.io.IOException;

/**
 * Handles the account packets of one session. register checks the account and password, then
 * creates a player with its starting gold, dina and avatar from the catalog settings, and starts
 * quest 0. login checks the password and unlinks or closes any other session tied to either side.
 * It then sends the image table, every image, lists 0 to 4 and finally -3. forgot, changePassword
 * and profile answer with -44, -50 or -53, and the last two act on the session's already logged-in
 * player.
 */
final class Accounts {
    private final GameServer server;

    Accounts(GameServer server) {
        this.server = server;
    }

    /** -2: byte provider, account, password → -2 (type 0, message, ""). */
    void register(Session s, In in) throws IOException {
        in.b();
        String account = in.utf().trim();
        String password = in.utf();
        String error = null;
        if (account.isEmpty() || password.isEmpty()) {
            error = "Vui lòng nhập đầy đủ thông tin";
        } else if (!account.matches("[A-Za-z0-9_]+")) {
            error = "Tài khoản không được có ký tự đặt biệt";
        } else if (account.length() > 15 || password.length() > 15) {
            error = "Tên hoặc mật khẩu không được vượt quá 15 kí tự";
        } else if (server.player(account) != null) {
            error = "Tài khoản " + account + " đã có người dùng";
        }
        if (error != null) {
            server.send(s, new Out(-2).b(0).utf(error).utf(""));
            return;
        }
        Player p = server.newPlayer(account, password);
        p.gold = server.catalog.setting("startGold", 5000);
        p.dina = server.catalog.setting("startDina", 0);
        p.avatar = server.catalog.setting("startAvatar", 1);
        p.log("Tạo tài khoản " + account);
        server.zoo.startQuest(p, 0);
        server.log("registered " + account + " (id " + p.id + ")");
        server.send(s, new Out(-2).b(0).utf("Đăng ký thành công tài khoản " + account + ". Bạn có thể đăng nhập").utf(""));
    }

    /** -1: account, password, version → images, catalogs -5 0..4, then -3; wrong password → -50. */
    void login(Session s, In in) throws IOException {
        String account = in.utf().trim();
        String password = in.utf();
        in.utf();
        Player p = server.player(account);
        if (p == null || !p.password.equals(password)) {
            server.send(s, new Out(-50).utf("Sai tài khoản hoặc mật khẩu"));
            return;
        }
        if (s.player != null && s.player != p) {
            server.rooms.leaveAll(s);
            s.player.session = null;
        }
        if (p.session != null && p.session != s) {
            // the same account logs in from another phone: the old connection is dropped
            Session old = p.session;
            server.rooms.leaveAll(old);
            old.player = null;
            old.close();
        }
        s.player = p;
        p.session = s;
        s.firstFriendList = true;
        s.lobbyMode = 0;
        server.log("logged in " + account);

        server.send(s, server.catalog.imageTable());
        for (int i = 0; i < server.catalog.imageSizes().size(); i++) {
            server.send(s, server.catalog.image(i));
        }
        for (int kind = 0; kind <= 4; kind++) {
            server.send(s, server.catalog.list(kind));
        }
        server.send(s, new Out(-3).i(p.id).utf(p.account).i(p.level()).i(p.gold).i(p.dina).i(p.avatar).i(p.exp)
                .utf(p.title).utf(p.status).utf(p.mobile).b(p.gender));
    }

    /** -10: byte provider, account → -44 (SMS text, number): the phone sends the recovery SMS. */
    void forgot(Session s, In in) throws IOException {
        in.b();
        String account = in.utf().trim();
        Player p = server.player(account);
        if (p == null) {
            server.send(s, new Out(-50).utf("Tài khoản " + account + " không tồn tại"));
            return;
        }
        String text = server.catalog.text("forgotSmsText", "WZ MK {account}").replace("{account}", p.account);
        String number = server.catalog.text("forgotSmsNumber", "8077");
        p.log("Yêu cầu lấy lại mật khẩu");
        server.send(s, new Out(-44).utf(text).utf(number));
    }

    /** -44: account, old password, new password → -50. */
    void changePassword(Session s, In in) throws IOException {
        in.utf();
        String old = in.utf();
        String fresh = in.utf();
        Player p = s.player;
        String reply;
        if (!p.password.equals(old)) {
            reply = "Mật khẩu cũ không đúng";
        } else if (fresh.length() < 5) {
            reply = "Mật khẩu phải nhiều hơn 5 kí tự";
        } else if (fresh.length() > 15) {
            reply = "Tên hoặc mật khẩu không được vượt quá 15 kí tự";
        } else {
            p.password = fresh;
            p.log("Đổi mật khẩu");
            reply = "Đổi mật khẩu thành công";
        }
        server.send(s, new Out(-50).utf(reply));
    }

    /** -53: title, status, mobile, byte gender (0 Nam, 1 Nữ) → -53 echo and -50. */
    void profile(Session s, In in) throws IOException {
        Player p = s.player;
        String title = in.utf();
        String status = in.utf();
        String mobile = in.utf().trim();
        int gender = in.b();
        if (!mobile.isEmpty() && !mobile.matches("[0-9]+")) {
            server.send(s, new Out(-50).utf("Số mobile không hợp lệ"));
            return;
        }
        p.title = title;
        p.status = status;
        p.mobile = mobile;
        p.gender = gender == 1 ? 1 : 0;
        p.log("Cập nhật thông tin cá nhân");
        server.send(s, new Out(-53).utf(p.title).utf(p.status).utf(p.mobile).b(p.gender));
        server.send(s, new Out(-50).utf("Cập nhật thông tin cá nhân thành công"));
    }
}
