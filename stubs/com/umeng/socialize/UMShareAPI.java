/*
 * Stand-in for the Umeng share SDK's UMShareAPI (com.umeng.socialize), which no registry serves.
 * The real one reads the result a platform app hands back; this stand-in opens no platform app,
 * so there is never such a result to pass on (ShareAction.share answers its listener itself).
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
