/*
 * Stand-in for the Umeng analytics agent, under the obfuscated name the app calls (com.umeng.a.g),
 * which no registry serves. It reports nothing anywhere: it only keeps the switch the app sets
 * from its build (true when the app is not debuggable).
 */
package com.umeng.a;

public class g {

    private static boolean enabled;

    public static void b(boolean enable) {
        enabled = enable;
    }
}
