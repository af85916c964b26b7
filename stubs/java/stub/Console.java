// Part of the stand-in game server for WonderZoo (not the real server): the operator console on standard input,
// which sends the server pushes the client handles (ticker -63, admin message -38, money change -37, link -45).
package stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

final class Console {
    private static final String HELP = String.join("\n",
            "  ticker <text>                          scrolling ticker to everyone online (-63)",
            "  admin <account|*> <text>               line in the Admin tab (-38)",
            "  give <account|*> <gold|dina> <n> <text> add (or with -n take) money and say why (-37)",
            "  link <account|*> <message> <url>       ask to open a link at the next zoo load (-45)",
            "  pet <account> <species id>             put a new pet into the account's zoo",
            "  sick <account> <disease 1-3>           make the account's first pet sick",
            "  who                                    accounts online",
            "  quit                                   stop the server");

    private final GameServer server;

    Console(GameServer server) {
        this.server = server;
    }

    /** Reads commands until "quit" (true) or the end of the input (false). */
    boolean run(InputStream input) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("quit") || line.equals("exit")) {
                return true;
            }
            try {
                System.out.println(command(line));
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        return false;
    }

    private String command(String line) {
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "ticker":
                server.ticker(rest);
                return "ticker sent";
            case "admin": {
                String[] a = rest.split("\\s+", 2);
                return server.admin(a[0], a.length > 1 ? a[1] : "") ? "sent" : a[0] + " is not online";
            }
            case "give": {
                String[] a = rest.split("\\s+", 4);
                if (a.length < 3) {
                    return "usage: give <account|*> <gold|dina> <n> <text>";
                }
                int currency = a[1].equalsIgnoreCase("dina") ? 1 : 0;
                int n = Integer.parseInt(a[2]);
                String text = a.length > 3 ? a[3] : (n >= 0 ? "Bạn được cộng " : "Bạn bị trừ ") + Math.abs(n) + (currency == 0 ? " Gold" : " Dina");
                return server.give(a[0], currency, n, text) ? "given" : "no account " + a[0];
            }
            case "link": {
                int last = rest.lastIndexOf(' ');
                String[] a = rest.split("\\s+", 2);
                if (a.length < 2 || last <= a[0].length()) {
                    return "usage: link <account|*> <message> <url>";
                }
                String message = rest.substring(a[0].length(), last).trim();
                return server.link(a[0], message, rest.substring(last + 1)) ? "sent" : a[0] + " is not online";
            }
            case "pet": {
                String[] a = rest.split("\\s+");
                return "pet " + server.givePet(a[0], Integer.parseInt(a[1])) + " given (seen at the next zoo load)";
            }
            case "sick": {
                String[] a = rest.split("\\s+");
                int serial = server.makeSick(a[0], Integer.parseInt(a[1]));
                return serial < 0 ? a[0] + " has no pet" : "pet " + serial + " is sick (seen at the next zoo load)";
            }
            case "who": {
                StringBuilder sb = new StringBuilder();
                synchronized (server) {
                    for (Player p : server.online()) {
                        sb.append(p.account).append(" (id ").append(p.id).append(", ").append(p.gold).append(" gold, ")
                                .append(p.dina).append(" dina)\n");
                    }
                }
                return sb.length() == 0 ? "nobody online" : sb.toString().trim();
            }
            default:
                return HELP;
        }
    }
}
