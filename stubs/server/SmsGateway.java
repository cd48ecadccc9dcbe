// A stand-in for the app's backend (not the real one), in memory: the SMS gateway part, through which
// the backend sends its verification codes; it keeps the sent messages.
package server;

import java.util.ArrayList;
import java.util.List;

/** The backend sends its verification codes through {@link #send}; nothing leaves the process. */
public final class SmsGateway {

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

    synchronized void send(String mobile, String content) {
        sent.add(new Sms(mobile, content, Store.now()));
    }

    /** The messages sent so far, oldest first. */
    synchronized List<Sms> sent() {
        return new ArrayList<>(sent);
    }
}
