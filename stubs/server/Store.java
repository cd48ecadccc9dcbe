// A stand-in for the app's backend (not the real one): the data it keeps, all in memory, and the
// loader of seed.json (driving schools, banners, news, recruitments, the current app version) and the
// files beside it (the banner images, the APK placeholder).
package server;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every record of the stand-in backend. Field names are the JSON keys the client reads (Gson writes
 * them verbatim); transient fields stay on the server. Ids come from one counter that starts at 100,
 * so no two records of any kind share an id. Callers lock the store while they use it.
 */
final class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter LOOSE_TIME = DateTimeFormatter.ofPattern("y-M-d H:m[:s]");
    private static final DateTimeFormatter LOOSE_DAY = DateTimeFormatter.ofPattern("y-M-d");

    static class Account {
        String id, mobile, username = "", head_pic = "", sex = "", identity = "", status = "0";
        String created_at, updated_at;
        transient String salt, hash;
    }

    static final class Coach extends Account {
        String driving_id = "", driving_license = "";
    }

    static final class Student extends Account {
        String coach_id = "", marriage = "", birthday = "", subject = "";
    }

    static final class Driving {
        String id, name, created_at, updated_at;
    }

    static final class Carousel {
        String id, title, pic_url, href_link, created_at, updated_at;
    }

    /** A news item or a recruitment (the client reads the same keys for both). */
    static final class Article {
        String id, title, content, news_link, created_at, updated_at;
        int is_jump;
    }

    static final class QZone {
        String id, coach_id, weight = "", zone_url = "", one = "", two = "", three = "", four = "", five = "";
        String created_at, updated_at;
    }

    static final class DriveStage {
        String id, student_id;
        int subject;
        String cost_time = "", spec_time = "", exam_count = "1", exam_time = "";
        int status;
        String created_at, updated_at;
        transient String appointment_id;
    }

    static final class Appointment {
        String id, student_id, coach_id, subject;
        int type, status;
        String start_time, end_time, created_at, updated_at;
    }

    static final class Activity {
        String id, coach_id, content, location;
        int limited;
        String start_time, end_time, created_at, updated_at;
        transient List<String> members = new ArrayList<>();
    }

    static final class Notice {
        String id, coach_id, title, content, status, created_at, updated_at;
    }

    static final class NoticePeople {
        String id, notice_id, student_id;
        int status;
        String created_at, updated_at;
    }

    static final class Feedback {
        String id, user_id, content, qq, mobile, created_at, updated_at;
    }

    static final class StoredFile {
        final String type;
        final byte[] data;

        StoredFile(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    static final class AppVersion {
        int versionCode;
        String version, file;
        List<String> content;
    }

    static final class Code {
        String code;
        long issued;
    }

    /** The shape of seed.json. */
    static final class Seed {
        List<String> drivings;
        List<Banner> carousel_figures;
        Template news, recruitments;
        AppVersion android;
    }

    static final class Banner {
        String title, pic, href_link;
    }

    static final class Template {
        int count, is_jump;
        String title, content;
    }

    final String baseUrl;
    final Map<String, Coach> coaches = new LinkedHashMap<>();
    final Map<String, Student> students = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();          // access_token -> account id
    final Map<String, Code> codes = new HashMap<>();             // mobile -> last code issued
    final Map<String, Driving> drivings = new LinkedHashMap<>();
    final List<Carousel> carousels = new ArrayList<>();
    final Map<String, Article> news = new LinkedHashMap<>();
    final Map<String, Article> recruitments = new LinkedHashMap<>();
    final Map<String, QZone> zones = new LinkedHashMap<>();
    final Map<String, DriveStage> stages = new LinkedHashMap<>();
    final Map<String, Appointment> appointments = new LinkedHashMap<>();
    final Map<String, Activity> activities = new LinkedHashMap<>();
    final Map<String, Notice> notices = new LinkedHashMap<>();
    final Map<String, NoticePeople> noticePeople = new LinkedHashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    final Map<String, StoredFile> files = new HashMap<>();       // name under /upload/ -> bytes
    final AppVersion version;
    final byte[] apk;
    final SecureRandom random = new SecureRandom();
    private long nextId = 100;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        Seed seed = new Gson().fromJson(new String(seedFile("seed.json"), StandardCharsets.UTF_8), Seed.class);
        String now = now();
        for (String name : seed.drivings) {
            Driving d = new Driving();
            d.id = newId();
            d.name = name;
            d.created_at = d.updated_at = now;
            drivings.put(d.id, d);
        }
        for (Banner b : seed.carousel_figures) {
            Carousel c = new Carousel();
            c.id = newId();
            c.title = b.title;
            files.put(b.pic, new StoredFile("image/png", seedFile(b.pic)));
            c.pic_url = baseUrl + "/upload/" + b.pic;
            c.href_link = baseUrl + b.href_link;
            c.created_at = c.updated_at = now;
            carousels.add(c);
        }
        seedArticles(seed.news, news, "news");
        seedArticles(seed.recruitments, recruitments, "recruitment");
        version = seed.android;
        apk = seedFile(version.file);
    }

    private void seedArticles(Template t, Map<String, Article> into, String kind) {
        LocalDateTime start = LocalDateTime.now().minusHours(t.count);
        for (int n = 1; n <= t.count; n++) {
            String time = start.plusHours(n).format(TIME);
            addArticle(into, kind, t.title.replace("{n}", String.valueOf(n)),
                    t.content.replace("{n}", String.valueOf(n)), t.is_jump, time);
        }
    }

    Article addArticle(Map<String, Article> into, String kind, String title, String content, int isJump, String time) {
        Article a = new Article();
        a.id = newId();
        a.title = title;
        a.content = content;
        a.is_jump = isJump;
        a.news_link = isJump == 1 ? baseUrl + "/h5/" + kind + "/" + a.id + ".html" : "";
        a.created_at = a.updated_at = time;
        into.put(a.id, a);
        return a;
    }

    // ---- ids, times, passwords, tokens

    String newId() {
        return String.valueOf(nextId++);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** "yyyy-MM-dd HH:mm:ss" (padding optional, seconds optional), or null. */
    static LocalDateTime parseTime(String s) {
        try {
            return s == null ? null : LocalDateTime.parse(s.trim(), LOOSE_TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd" or the unpadded "yyyy-M-d" the birthday picker sends, as "yyyy-MM-dd"; or null. */
    static String normalizeDay(String s) {
        try {
            return LocalDate.parse(s.trim(), LOOSE_DAY).format(DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    void setPassword(Account a, String password) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        a.salt = hex(salt);
        a.hash = sha256(a.salt + password);
    }

    static boolean checkPassword(Account a, String password) {
        return password != null && MessageDigest.isEqual(a.hash.getBytes(StandardCharsets.UTF_8),
                sha256(a.salt + password).getBytes(StandardCharsets.UTF_8));
    }

    String issueToken(Account a) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = hex(b);
        tokens.put(token, a.id);
        return token;
    }

    // ---- lookups

    Account account(String id) {
        return id == null ? null : coaches.containsKey(id) ? coaches.get(id) : students.get(id);
    }

    Account byMobile(String mobile) {
        for (Coach c : coaches.values()) if (c.mobile.equals(mobile)) return c;
        for (Student s : students.values()) if (s.mobile.equals(mobile)) return s;
        return null;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- seed.json and the files beside it

    /**
     * A file of stubs/server (seed.json, a banner image, the APK placeholder), looked for at: beside the
     * system property backend.seed, the class path (server/NAME), then stubs/server/NAME under the working
     * folder or a folder above it or above the classes (stubs/ is a source root, and Maven copies no
     * resources from it).
     */
    private static byte[] seedFile(String name) {
        try {
            String prop = System.getProperty("backend.seed");
            if (prop != null) return Files.readAllBytes(Paths.get(prop).resolveSibling(name));
            try (InputStream in = Store.class.getResourceAsStream("/server/" + name)) {
                if (in != null) return in.readAllBytes();
            }
            List<Path> starts = new ArrayList<>();
            starts.add(Paths.get("").toAbsolutePath());
            try {
                starts.add(Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
            } catch (URISyntaxException | RuntimeException ignored) {
                // no code source: the working folder is enough
            }
            for (Path start : starts) {
                for (Path p = start; p != null; p = p.getParent()) {
                    Path f = p.resolve("stubs" + File.separator + "server" + File.separator + name);
                    if (Files.isRegularFile(f)) return Files.readAllBytes(f);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
        throw new IllegalStateException(name + " not found: set -Dbackend.seed=<path to stubs/server/seed.json>");
    }

    // ---- small helpers

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String sha256(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
