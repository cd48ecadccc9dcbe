package com.google.gson.c;

import com.google.gson.a.a.g;
import com.google.gson.a.r;

import java.io.IOException;

/**
 * Used when a pending name token must be read as a value instead.
 */
final class b_2
        extends r {
    b_2() {
    }

    /**
     * Turns a pending name token into the matching value token so it can be read as a value.
     */
    @Override
    public void a(a_2 jsonReader) throws IOException {
        if (jsonReader instanceof g) {
            ((g) jsonReader).o();
        } else {
            // A zero token means nothing has been peeked yet, so one is computed first; any token
            // other than the three handled below throws.
            int j = jsonReader.J;
            if (j == 0) {
                j = a_2.access$2400(jsonReader);
            }
            if (j == 13) {
                jsonReader.J = 9;
            } else if (j == 12) {
                jsonReader.J = 8;
            } else if (j == 14) {
                jsonReader.J = 10;
            } else {
                throw new IllegalStateException("Expected a name but was " + jsonReader.f() + "  at line " + jsonReader.v() + " column " + jsonReader.w() + " path " + jsonReader.q());
            }
        }
    }

}
