/*
 * Sets up the process in onCreate and then acts as the shared access point for a lazily built
 * Volley request queue. The setup covers image loading, the database helper, user preferences, SMS
 * observation, push messaging, social sharing keys and analytics. Other code reaches this object
 * through getInstance, which returns the instance stored in onCreate. Requests are tagged when
 * queued, so cancelPendingRequests can drop them by tag. The debuggable flag, read from the
 * package's ApplicationInfo, turns push debug logging on and analytics off.
 */
package com.fenvenix.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.fenvenix.app.coach.DbHelper;
import com.fenvenix.app.prefs.UserPrefs;
import com.fenvenix.app.util.LogUtil;
import com.fenvenix.app.util.SMSReceiverObserver;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

public class SkyApplication extends Application {

    /**
     * Default request tag for callers that pass no tag; cancelPendingRequests(TAG) cancels every
     * request queued this way.
     */
    private String TAG = SkyApplication.class.getSimpleName();

    private RequestQueue mRequestQueue;

    private static SkyApplication mInstance;


    private static UserPrefs appStore;

    public static synchronized SkyApplication getInstance() {
        if (mInstance == null) {
            mInstance = new SkyApplication();
        }
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        // Stored before DbHelper and the other initializers run, so any code they trigger that
        // calls getInstance receives this object.
        mInstance = this;
        // Builds the DbHelper singleton with this context; the DAO classes call
        // DbHelper.getDbUtils() and depend on this step having run first.
        DbHelper.getInstance(this);
        appStore = new UserPrefs(this);
        SMSReceiverObserver.init(this);
        // Push debug mode follows the debuggable flag, while analytics takes its inverse, so a
        // debuggable build logs push traffic and sends no analytics.
        JPushInterface.setDebugMode(isDebuggable());
        JPushInterface.init(this);
        configureSocialPlatforms();
        MobclickAgent.setAnalyticsEnabled(!isDebuggable());

    }

    public UserPrefs getAppStore() {
        return appStore;
    }

    /**
     * Built on first use from the application context, so the queue belongs to the process rather
     * than to any screen.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every request queued here carries a tag that
        // cancelPendingRequests can match.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());

        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If nothing was ever queued, the queue was never created and there is nothing to cancel.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }


    public boolean isDebuggable() {
        boolean debuggable = false;
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // FLAG_DEBUGGABLE mirrors the manifest's debuggable attribute. If the package lookup
            // fails, the method returns false and the app is treated as a release build.
            debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            LogUtil.w("[SkyApplication - getLogging] logging is: " + debuggable);
        } catch (PackageManager.NameNotFoundException e) {
                /* debuggable variable will remain false */
            e.printStackTrace();
        }
        return debuggable;
    }

    private void configureSocialPlatforms() {
        // Registers the WeChat and QQ credentials with the Umeng social SDK; onCreate calls this
        // once.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

}
