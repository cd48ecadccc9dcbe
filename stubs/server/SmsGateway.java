// A stand-in for the app's backend (not the real one), in memory: the SMS gateway part, in place of
// the gateway util/CocsmsUtils calls through util/httpSend; it checks a send request, keeps the sent
// messages, and answers with a number.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET /sms?u=USER&p=MD5(PASSWORD)&m=MOBILE&c=CONTENT, as CocsmsUtils builds it, answered with one
 * plain-text number (httpSend reads every line with Integer.valueOf):
 * <ul>
 * <li>0: sent (the message is kept);</li>
 * <li>30: u or p missing, or not the account below;</li>
 * <li>41: c missing or empty;</li>
 * <li>51: m is not an 11-digit mobile.</li>
 * </ul>
 * The account is the one CocsmsUtils sends: user "sms_user", p = the 32 lower-case hex MD5 of
 * "YOUR_SMS_PASSWORD" (compared ignoring case). The backend sends its verification codes through
 * {@link #send} directly; the HTTP handler is served on the backend's own port.
 */
public final class SmsGateway {

    static final int SENT = 0, BAD_ACCOUNT = 30, NO_CONTENT = 41, BAD_MOBILE = 51;
    static final String USER = "sms_user";
    static final String PASSWORD_MD5 = md5("YOUR_SMS_PASSWORD");

    /** One message that was sent. */
    public static final class Sms {
        public final String mobile, content, time;

        Sms(String mobile, String content, String time) {
            this.mobile = mobile;
            this.content = content;
            this.time = time;
        }

        @Override
        public String toString() {
            return time + " " + mobile + " " + content;
        }
    }

    private final List<Sms> sent = new ArrayList<>();

    synchronized int send(String user, String passwordMd5, String mobile, String content) {
        if (Store.blank(user) || Store.blank(passwordMd5) || !USER.equals(user) || !PASSWORD_MD5.equalsIgnoreCase(passwordMd5)) {
            return BAD_ACCOUNT;
        }
        if (mobile == null || !mobile.matches("\\d{11}")) return BAD_MOBILE;
        if (Store.blank(content)) return NO_CONTENT;
        sent.add(new Sms(mobile, content, Store.now()));
        return SENT;
    }

    /** The messages sent so far, oldest first. */
    synchronized List<Sms> sent() {
        return new ArrayList<>(sent);
    }

    void handle(HttpExchange ex, Map<String, List<String>> query) throws IOException {
        int code = send(first(query, "u"), first(query, "p"), first(query, "m"), first(query, "c"));
        byte[] body = String.valueOf(code).getBytes(StandardCharsets.US_ASCII);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> v = query.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    static String md5(String s) {
        try {
            return Store.hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
