/*
 * Builds GET URLs against the server's base address and parses each JSON reply, with helpers
 * layered on top. ok unwraps the result only when the status is 0. register asks for a code and
 * then registers. student and coach add a profile update after registering, and idOf logs in to
 * read an account's id.
 */
package com.fenvenix.app;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Calls the backend stand-in directly, to lay down what a test starts from (accounts, profiles,
 * records) and to read back what the app left there.
 */
public final class TestApi {

    /**
     * Seeding from the clock makes it unlikely that separate runs hand out the same numbers; the
     * counter wraps at eight digits.
     */
    private static final AtomicLong MOBILES = new AtomicLong(System.nanoTime() % 100000000L);

    /** A mobile that no other test has used. */
    public static String newMobile() {
        // Produces 11 digits: a counter value of 12345 gives "139" followed by "00012345", which
        // is "13900012345".
        return "139" + String.format("%08d", MOBILES.incrementAndGet() % 100000000L);
    }

    /** Calls /api/PATH with the given name, value pairs; the whole reply. */
    public static JsonObject call(String path, String... params) {
        StringBuilder url = new StringBuilder(TestBackend.SERVER.baseUrl()).append("/api/").append(path);
        // Arguments alternate name and value. Values are URL-encoded, names are appended as given,
        // and the first pair opens the query with "?".
        for (int i = 0; i < params.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            // A reply with an HTTP error status throws from getInputStream and surfaces as
            // IllegalStateException.
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a path that must succeed; its result. */
    public static JsonObject ok(String path, String... params) {
        JsonObject reply = call(path, params);
        // Status 0 means success; any other status puts the reply's message into the exception
        // text.
        if (reply.get("status").getAsInt() != 0) {
            throw new IllegalStateException(path + ": " + reply.get("message").getAsString());
        }
        return reply.getAsJsonObject("result");
    }

    /** Registers an account ("coach" or "student"); its access token. */
    public static String register(String mobile, String password, String type) {
        // The code request must succeed before registration, but the code itself is not passed on.
        ok("get_identifying_code", "mobile", mobile);
        return ok("register", "mobile", mobile, "password", password, "type", type)
                .getAsJsonObject("token").get("access_token").getAsString();
    }

    /** A student with a name (so that login opens the main screen); its token. */
    public static String student(String mobile, String password, String name) {
        String token = register(mobile, password, "student");
        ok("student/update", "access_token", token, "username", name, "identity", "440101199001011234");
        return token;
    }

    /** An approved coach of the first seeded driving school; its token. */
    public static String coach(String mobile, String password, String name) {
        String token = register(mobile, password, "coach");
        // The first school in the fetched list is used, so every coach joins the same seeded
        // school.
        String school = ok("driving/fetch", "access_token", token).getAsJsonArray("drivings").get(0)
                .getAsJsonObject().get("id").getAsString();
        ok("coach/update", "access_token", token, "username", name, "identity", "440101198001011234",
                "driving_license", "C1", "driving_id", school);
        return token;
    }

    /** The id of the account that holds the token. */
    public static String idOf(String mobile, String password) {
        JsonObject login = ok("login", "mobile", mobile, "password", password);
        // The login result holds either a coach or a student object, checked in that order.
        return (login.has("coach") ? login.getAsJsonObject("coach") : login.getAsJsonObject("student"))
                .get("id").getAsString();
    }

    private TestApi() {
    }
}
