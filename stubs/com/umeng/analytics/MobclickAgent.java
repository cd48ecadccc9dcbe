/*
 * Stand-in for MobclickAgent, the Umeng analytics agent, which no registry serves; its method b is
 * the obfuscated name the app calls. It reports nothing anywhere: it only keeps the switch the app
 * sets from its build (true when the app is not debuggable).
 */
package com.umeng.analytics;

public class MobclickAgent {

    private static boolean enabled;

    public static void b(boolean enable) {
        enabled = enable;
    }
}
