// Part of the stand-in game server for WonderZoo (not the real server): the catalog and settings read from
// stubs/data/standin-catalog.txt, the -5 lists 0-4 built from it, and blank placeholder images (-64/-65).
package stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Loads the catalog text line by line, skipping blank and '#' lines. Each line is split on '|' and
 * routed by its first field into one of five item lists (checked against their field signatures)
 * or into settings, words, vitamins, quests, tasks, top-ups or prizes; any bad line stops the load
 * and reports its line number. Entries keep raw strings and convert them on read, and list(kind)
 * writes them in signature order as a -5 packet. imageSizes derives one image per sprite image
 * index from every entry's frames, and png paints those frames and caches the result.
 */
final class Catalog {
    static final String RESOURCE = "/standin-catalog.txt";
    static final String FILE = "stubs/data/standin-catalog.txt";

    static final int SPECIES = 0, FOOD = 1, MEDICINE = 2, DECORATION = 3, AVATAR = 4;
    private static final String[] KIND_NAMES = {"species", "food", "medicine", "decoration", "avatar"};
    /** Field types per list, in the order GameMessageHandler.parse* reads them. */
    private static final String[] SIGNATURES = {"bUiissssssssssUUUUU", "sUsiisssU", "sUiisUsU", "bUiisssUz", "sUiisssUz"};

    /** One catalog entry: its raw fields in wire order. */
    static final class Entry {
        final int kind;
        final String[] f;

        Entry(int kind, String[] f) {
            this.kind = kind;
            this.f = f;
        }

        int num(int index) {
            String v = f[index].trim();
            return v.isEmpty() ? 0 : Integer.parseInt(v);
        }

        int id() { return num(0); }

        String name() { return f[1]; }

        int gold() { return num(kind == FOOD ? 3 : 2); }

        int dina() { return num(kind == FOOD ? 4 : 3); }

        /** Level needed to buy it (kind 2: right after dina; kinds 3 and 4: after the expiry days, as the client reads them). */
        int level() { return kind == MEDICINE ? num(4) : num(5); }

        /** Experience gained by buying one. */
        int exp() { return num(kind == SPECIES ? 4 : kind == FOOD ? 7 : 6); }

        /** The sprite strings ("image,x,y,w,h") with the number of frames each strip holds. */
        List<int[]> spriteRects() {
            List<int[]> rects = new ArrayList<>();
            if (kind != SPECIES) {
                addStrip(rects, f[kind == FOOD ? 8 : 7], 1);
                return rects;
            }
            // shopData: icon;body0;head0;numbers0;body1;head1;numbers1 (body: `frames` frames, head: 2)
            String[] parts = f[18].split(";");
            if (parts.length < 7) {
                return rects;
            }
            addStrip(rects, parts[0], 1);
            for (int stage = 0; stage < 2; stage++) {
                int frames = Integer.parseInt(parts[3 * stage + 3].split(",")[0].trim());
                addStrip(rects, parts[3 * stage + 1], frames);
                addStrip(rects, parts[3 * stage + 2], 2);
            }
            return rects;
        }

        private static void addStrip(List<int[]> rects, String sprite, int frames) {
            if (sprite == null || sprite.trim().isEmpty()) {
                return;
            }
            String[] p = sprite.split(",");
            int[] r = new int[5];
            for (int i = 0; i < 5; i++) {
                r[i] = Integer.parseInt(p[i].trim());
            }
            for (int frame = 0; frame < frames; frame++) {
                rects.add(new int[] {r[0], r[1], r[2] + frame * r[4], r[3], r[4]});
            }
        }

        // species fields as FORMATS.md names them
        int lifeDays() { return Math.max(1, num(6)); }

        int sellPrice() { return num(8); }

        int incomeGold() { return num(9); }

        int incomeMinutes() { return Math.max(1, num(10)); }

        int foodId() { return num(11); }
    }

    static final class Word {
        final String english, vietnamese;

        Word(String english, String vietnamese) {
            this.english = english;
            this.vietnamese = vietnamese;
        }
    }

    static final class Task {
        final int kind;
        final String text, target;

        Task(int kind, String text, String target) {
            this.kind = kind;
            this.text = text;
            this.target = target;
        }

        /** Target numbers ("a,b", "a,b,c" or "n"). */
        int[] numbers() {
            String[] parts = target.split(",");
            int[] n = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                n[i] = Integer.parseInt(parts[i].trim());
            }
            return n;
        }

        /** How many times the task has to be done: the last number of the target. */
        int count() {
            int[] n = numbers();
            return n[n.length - 1];
        }
    }

    static final class Quest {
        final int id, gold, dina, exp;
        final List<int[]> rewards = new ArrayList<>(); // {kind, id, count}
        final List<Task> tasks = new ArrayList<>();

        Quest(int id, int gold, int dina, int exp) {
            this.id = id;
            this.gold = gold;
            this.dina = dina;
            this.exp = exp;
        }
    }

    static final class TopUp {
        final String label, text, number;

        TopUp(String label, String text, String number) {
            this.label = label;
            this.text = text;
            this.number = number;
        }
    }

    static final class Prize {
        final int weight, type, id, count;

        Prize(int weight, int type, int id, int count) {
            this.weight = weight;
            this.type = type;
            this.id = id;
            this.count = count;
        }
    }

    @SuppressWarnings("unchecked")
    final List<Entry>[] lists = new List[] {new ArrayList<Entry>(), new ArrayList<Entry>(), new ArrayList<Entry>(),
        new ArrayList<Entry>(), new ArrayList<Entry>()};
    final List<Word> words = new ArrayList<>();
    final List<Quest> quests = new ArrayList<>();
    final List<TopUp> topUps = new ArrayList<>();
    final List<Prize> prizes = new ArrayList<>();
    final Map<Integer, Integer> vitamins = new HashMap<>();
    private final Map<String, String> settings = new HashMap<>();
    private List<int[]> imageSizes;
    private List<int[]> imageRects;   // {image, x, y, w, h} of every sprite
    private List<byte[]> imagePngs;

    /** Reads the catalog from the class path (stubs/data is a test resource root) or else from stubs/data. */
    static Catalog load() {
        try {
            InputStream in = Catalog.class.getResourceAsStream(RESOURCE);
            if (in == null) {
                in = new FileInputStream(new File(FILE));
            }
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                Catalog c = new Catalog();
                String line;
                int number = 0;
                while ((line = r.readLine()) != null) {
                    number++;
                    if (line.trim().isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    try {
                        c.add(line.split("\\|", -1));
                    } catch (RuntimeException e) {
                        throw new IllegalStateException("catalog line " + number + ": " + line, e);
                    }
                }
                c.imageSizes();
                return c;
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the catalog " + RESOURCE + " / " + FILE, e);
        }
    }

    private void add(String[] p) {
        String what = p[0];
        for (int kind = 0; kind < KIND_NAMES.length; kind++) {
            if (KIND_NAMES[kind].equals(what)) {
                String[] f = new String[p.length - 1];
                System.arraycopy(p, 1, f, 0, f.length);
                if (f.length != SIGNATURES[kind].length()) {
                    throw new IllegalArgumentException(what + " needs " + SIGNATURES[kind].length() + " fields, has " + f.length);
                }
                lists[kind].add(new Entry(kind, f));
                return;
            }
        }
        switch (what) {
            case "setting":
                settings.put(p[1], p[2]);
                break;
            case "word":
                words.add(new Word(p[1].trim(), p[2].trim()));
                break;
            case "vitamin":
                vitamins.put(Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
                break;
            case "quest":
                Quest q = new Quest(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]), Integer.parseInt(p[4]));
                if (p.length > 5 && !p[5].trim().isEmpty()) {
                    for (String r : p[5].split(",")) {
                        String[] k = r.trim().split(":");
                        q.rewards.add(new int[] {Integer.parseInt(k[0]), Integer.parseInt(k[1]), Integer.parseInt(k[2])});
                    }
                }
                quests.add(q);
                break;
            case "task":
                Quest owner = quest(Integer.parseInt(p[1]));
                Task t = new Task(Integer.parseInt(p[2]), p[3], p[4].trim());
                t.numbers();
                owner.tasks.add(t);
                break;
            case "topup":
                topUps.add(new TopUp(p[1], p[2], p[3]));
                break;
            case "prize":
                prizes.add(new Prize(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]), Integer.parseInt(p[4])));
                break;
            default:
                throw new IllegalArgumentException("unknown entry " + what);
        }
    }

    Quest quest(int id) {
        for (Quest q : quests) {
            if (q.id == id) {
                return q;
            }
        }
        throw new IllegalArgumentException("no quest " + id);
    }

    int setting(String name, int fallback) {
        String v = settings.get(name);
        return v == null ? fallback : Integer.parseInt(v.trim());
    }

    String text(String name, String fallback) {
        String v = settings.get(name);
        return v == null ? fallback : v;
    }

    Entry get(int kind, int id) {
        if (kind < 0 || kind >= lists.length) {
            return null;
        }
        for (Entry e : lists[kind]) {
            if (e.id() == id) {
                return e;
            }
        }
        return null;
    }

    String name(int kind, int id) {
        Entry e = get(kind, id);
        return e == null ? "?" : e.name();
    }

    /** The -5 packet of one list, every entry written field by field in wire order. */
    Out list(int kind) {
        Out o = new Out(-5).b(kind).s(lists[kind].size());
        String sig = SIGNATURES[kind];
        for (Entry e : lists[kind]) {
            for (int i = 0; i < sig.length(); i++) {
                String v = e.f[i];
                switch (sig.charAt(i)) {
                    case 'b': o.b(e.num(i)); break;
                    case 's': o.s(e.num(i)); break;
                    case 'i': o.i(e.num(i)); break;
                    case 'z': o.z(Boolean.parseBoolean(v.trim()) || "1".equals(v.trim())); break;
                    default: o.utf(v); break;
                }
            }
        }
        return o;
    }

    /** Sizes of the placeholder images: one per image index the sprites name, as large as their frames reach. */
    synchronized List<int[]> imageSizes() {
        if (imageSizes == null) {
            List<int[]> sizes = new ArrayList<>();
            imageRects = new ArrayList<>();
            for (List<Entry> list : lists) {
                for (Entry e : list) {
                    for (int[] rect : e.spriteRects()) {
                        while (sizes.size() <= rect[0]) {
                            sizes.add(new int[] {1, 1});
                        }
                        int[] size = sizes.get(rect[0]);
                        size[0] = Math.max(size[0], rect[1] + rect[3]);
                        size[1] = Math.max(size[1], rect[2] + rect[4]);
                        imageRects.add(rect);
                    }
                }
            }
            imageSizes = sizes;
        }
        return imageSizes;
    }

    /** -64: the image table (byte n; n × short width, short height). */
    Out imageTable() {
        List<int[]> sizes = imageSizes();
        Out o = new Out(-64).b(sizes.size());
        for (int[] s : sizes) {
            o.s(s[0]).s(s[1]);
        }
        return o;
    }

    /** -65: one image (short width, short height, short length, PNG bytes), or null for an unknown index. */
    Out image(int index) {
        List<int[]> sizes = imageSizes();
        if (index < 0 || index >= sizes.size()) {
            return null;
        }
        byte[] png = png(index);
        int[] s = sizes.get(index);
        return new Out(-65).s(s[0]).s(s[1]).s(png.length).raw(png);
    }

    private synchronized byte[] png(int index) {
        if (imagePngs == null) {
            imagePngs = new ArrayList<>();
        }
        while (imagePngs.size() <= index) {
            imagePngs.add(null);
        }
        if (imagePngs.get(index) == null) {
            int[] s = imageSizes().get(index);
            BufferedImage img = new BufferedImage(s[0], s[1], BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            Color[] fill = {new Color(0xF4E1A1), new Color(0xC9E7F7), new Color(0xCFEFC4), new Color(0xF7CFE0), new Color(0xE3D7F5)};
            g.setColor(fill[index % fill.length]);
            for (int[] r : imageRects) {
                if (r[0] == index) {
                    g.fillRect(r[1], r[2], r[3], r[4]);
                }
            }
            g.setColor(new Color(0x2B6589));
            for (int[] r : imageRects) {
                if (r[0] == index && r[3] > 0 && r[4] > 0) {
                    g.drawRect(r[1], r[2], r[3] - 1, r[4] - 1);
                }
            }
            g.dispose();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                imagePngs.set(index, out.toByteArray());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return imagePngs.get(index);
    }
}
