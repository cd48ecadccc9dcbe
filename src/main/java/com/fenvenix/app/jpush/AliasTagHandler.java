/*
 * Android Handler that turns queued messages into JPush alias or tag registrations for the owning
 * PushSetActivity. It passes that activity's application context and the matching callback. Code
 * 1001 carries a String alias, 1002 a tag set, and any other code is only logged.
 */
package com.fenvenix.app.jpush;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class AliasTagHandler extends Handler {
    final PushSetActivity activity;
    AliasTagHandler(PushSetActivity argActivity) {
        this.activity = argActivity;

    }
    @Override
    public void handleMessage(Message msg) { // handle the
        // recieved
        // message
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001: // set alias
                Log.d("JPush", "Set alias in handler.");
                JPushInterface.setAliasAndTags(activity.getApplicationContext(), (String) msg.obj, null, activity.aliasCallback);
                break;
            case 1002: // set tags
                Log.d("JPush", "Set tags in handler.");
                // The cast is unchecked, so a sender must put a Set<String> in obj; anything else
                // fails with ClassCastException here.
                JPushInterface.setAliasAndTags(activity.getApplicationContext(), null, (Set<String>) msg.obj, activity.tagsCallback);
                break;
            default:
                Log.i("JPush", "Unhandled msg - " + msg.what);
        }
    }
}
