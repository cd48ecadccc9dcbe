/*
 * Stand-in for the JPush client's JPushInterface (cn.jpush.android.api), which no registry
 * serves. It reaches no push service: it keeps the alias and tags it is given and answers each
 * registration with code 0 on the main thread.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static String alias;
    private static Set<String> tags;

    /**
     * Empty here, as is init below; in JPush these turn on debug logging and start the push
     * service.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /**
     * A null alias or null tags leaves that part as it was. The callback gets the alias and tags
     * now registered.
     */
    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags,
            final TagAliasCallback callback) {
        final String registeredAlias;
        final Set<String> registeredTags;
        synchronized (JPushInterface.class) {
            if (newAlias != null) {
                alias = newAlias;
            }
            if (newTags != null) {
                tags = new LinkedHashSet<String>(newTags);
            }
            registeredAlias = alias;
            registeredTags = tags;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, registeredAlias, registeredTags);
                }
            });
        }
    }
}
