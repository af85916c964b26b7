// Part of the stand-in game server for WonderZoo (not the real server): "Học Tiếng Anh", the English class.
// Rules of the stand-in: a lesson starts a few seconds after someone sits down and has classQuestions questions.
// The teacher (speaker -99, type 9) asks for the English word of a Vietnamese one from the catalog's word list.
// Whatever a pupil types (type 9, 10 or 16 with a text) is shown to the class and checked: the first right
// answer scores classPoints (type 23 to everyone) and the next question follows; after classSeconds without a
// right answer the teacher tells the answer. At the end the teacher reads the scores; each pupil gains its score
// as experience, and a new lesson starts while anyone is still in class.
package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EnglishClass implements Rooms.Game {
    static final int TEACHER = -99;

    private final GameServer server;
    private final Rooms rooms;

    private static final class Lesson {
        int question;                 // 1-based number of the question asked, 0 before the first
        Catalog.Word word;            // the word asked, null between questions
        final List<Catalog.Word> asked = new ArrayList<>();
        final Map<Integer, Integer> scores = new LinkedHashMap<>();
    }

    EnglishClass(GameServer server, Rooms rooms) {
        this.server = server;
        this.rooms = rooms;
    }

    public int seats() {
        return 4;
    }

    public boolean ownerStarts() {
        return false;
    }

    public String start(Rooms.Room r) {
        return "Lớp học tự bắt đầu";
    }

    public void joined(Rooms.Room r, Session s) {
        teacher(r, "Chào " + s.player.account + "! Hãy gõ từ tiếng Anh đúng để ghi điểm.", s);
        if (r.state instanceof Lesson && ((Lesson) r.state).word != null) {
            teacher(r, question((Lesson) r.state), s); // the question asked before this pupil came in
        } else if (r.state == null) {
            Lesson lesson = new Lesson();
            r.state = lesson;
            r.cancelTimer();
            r.timer = server.later(3000, () -> next(r, lesson));
        }
    }

    public void left(Rooms.Room r, Player p, int seat) {
    }

    public boolean packet(Rooms.Room r, Session s, int type, In in) throws IOException {
        if (type != 9 && type != 10 && !(type == 16 && in.available() > 2)) {
            return false;
        }
        in.b();
        in.b();
        String text = in.utf();
        rooms.chat(s, r, text);
        Lesson lesson = r.state instanceof Lesson ? (Lesson) r.state : null;
        if (lesson != null && lesson.word != null && text.trim().equalsIgnoreCase(lesson.word.english)) {
            int points = server.catalog.setting("classPoints", 10);
            Player p = s.player;
            lesson.scores.merge(p.id, points, Integer::sum);
            rooms.toRoom(r, new Out(23).b(r.zone).b(r.id).i(p.id).s(points), null);
            teacher(r, p.account + " trả lời đúng: " + lesson.word.english + " = " + lesson.word.vietnamese, null);
            lesson.word = null;
            r.cancelTimer();
            r.timer = server.later(3000, () -> next(r, lesson));
        }
        return true;
    }

    /** The next question, or the end of the lesson. */
    private void next(Rooms.Room r, Lesson lesson) {
        if (r.state != lesson || r.count() == 0) {
            return;
        }
        int questions = server.catalog.setting("classQuestions", 5);
        if (lesson.question >= questions) {
            end(r, lesson);
            return;
        }
        List<Catalog.Word> words = new ArrayList<>(server.catalog.words);
        words.removeAll(lesson.asked);
        if (words.isEmpty()) {
            words = server.catalog.words;
        }
        Catalog.Word w = words.get(server.random.nextInt(words.size()));
        lesson.asked.add(w);
        lesson.word = w;
        lesson.question++;
        teacher(r, question(lesson), null);
        r.cancelTimer();
        r.timer = server.later(server.catalog.setting("classSeconds", 20) * 1000L, () -> {
            if (r.state == lesson && lesson.word == w) {
                teacher(r, "Hết giờ! \"" + w.vietnamese + "\" là \"" + w.english + "\"", null);
                lesson.word = null;
                r.timer = server.later(3000, () -> next(r, lesson));
            }
        });
    }

    private String question(Lesson lesson) {
        return "Câu " + lesson.question + "/" + server.catalog.setting("classQuestions", 5) + ": \""
                + lesson.word.vietnamese + "\" tiếng Anh là gì?";
    }

    private void end(Rooms.Room r, Lesson lesson) {
        StringBuilder text = new StringBuilder("Hết giờ học! Điểm:");
        boolean any = false;
        for (Session s : r.seats) {
            if (s == null) {
                continue;
            }
            Player p = s.player;
            int score = lesson.scores.getOrDefault(p.id, 0);
            text.append(any ? ", " : " ").append(p.account).append(" ").append(score);
            any = true;
            if (score > 0) {
                p.exp += score;
                p.log("Học tiếng Anh được " + score + " điểm (+" + score + " kinh nghiệm)");
            }
        }
        teacher(r, text.toString(), null);
        Lesson fresh = new Lesson();
        r.state = fresh;
        r.cancelTimer();
        r.timer = server.later(15_000, () -> next(r, fresh));
    }

    /** 9(z, r, -99, text): a teacher's line, to one pupil or (to == null) the whole class. */
    private void teacher(Rooms.Room r, String text, Session to) {
        Out o = new Out(9).b(r.zone).b(r.id).i(TEACHER).utf(text);
        if (to != null) {
            o.to(to);
        } else {
            rooms.toRoom(r, o, null);
        }
    }
}
