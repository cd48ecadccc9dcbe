/*
 * Stand-in for MobclickAgent, the Umeng analytics agent, which no registry serves. It reports
 * nothing anywhere: it only keeps the switch the app sets from its build (true when the app is not
 * debuggable). setAnalyticsEnabled is named for what the stand-in does: the agent's own name for
 * that call is not known here.
 */
package com.umeng.analytics;

public class MobclickAgent {

    private static boolean enabled;

    public static void setAnalyticsEnabled(boolean enable) {
        enabled = enable;
    }
}
