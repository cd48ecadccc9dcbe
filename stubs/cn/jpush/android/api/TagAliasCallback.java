/*
 * Stand-in for the JPush client's TagAliasCallback (cn.jpush.android.api), which no registry
 * serves: the answer to an alias/tags registration (code 0 is success).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
