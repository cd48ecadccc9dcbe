/*
 * Gives each test a fresh driver and, before each test, resets two process-wide singletons through
 * reflection. Helpers then act on screens by view id. Actions that can move the app on, launch and
 * tap, end in the driver's settle, so assertions see the settled screen. Reads such as text,
 * shown, toast and inputTip do not settle.
 */
package com.fenvenix.app;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenvenix.app.coach.DbHelper;
import com.fenvenix.app.prefs.UserPrefs;
import com.fenvenix.app.ui.main.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Base of the tests that run the app: Robolectric with the backend stand-in, a fresh local
 * database for each test, and the driver that follows the app's screens.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own driver and activity
     * stack.
     */
    protected final AppDriver app = new AppDriver();

    @Before
    public void freshDatabase() throws Exception {
        // DbHelper keeps the first database it opened for the life of the process; each test has
        // an application (and a data folder) of its own.
        Field instance = DbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object is null; the next call opens a database bound
        // to this test's application.
        instance.set(null, null);
        DbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static UserPrefs prefs() {
        return SkyApplication.getInstance().getAppStore();
    }

    /** Starts the app with a saved login, as after an earlier session: it logs in by itself. */
    protected MainActivity startLoggedIn(String mobile, String password) {
        prefs().setMobile(mobile);
        prefs().setPassword(password);
        // Hiding the guide lets the launch go past it; the cast fails if the app settles on a
        // screen other than MainActivity.
        prefs().setIsHideGuide(true);
        return (MainActivity) app.launch();
    }

    protected static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        // The custom input wraps an edit field, so the text goes into its inner EditText; any
        // other view must be a TextView.
        if (view instanceof com.fenvenix.app.view.EditTextAutoView) {
            ((com.fenvenix.app.view.EditTextAutoView) view).getEditText().setText(text);
        } else {
            ((TextView) view).setText(text);
        }
    }

    /** Taps a view, then lets the app settle. */
    protected Activity tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            // Fails with the resource name, rather than a NullPointerException, when the id is not
            // on this screen.
            throw new AssertionError("no view " + activity.getResources().getResourceName(id) + " on " + activity);
        }
        view.performClick();
        return app.settle();
    }

    protected Activity tap(View view) {
        view.performClick();
        return app.settle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown also requires every ancestor to be visible, and a missing view counts as not
        // shown.
        return view != null && view.isShown();
    }

    /**
     * The input tip (TipsPopWindow) keeps the first context it was built with, and a tip that was
     * never dismissed, for the life of the process; each test has an application of its own.
     */
    @Before
    public void freshTips() throws Exception {
        Field instance = com.fenvenix.app.view.dialog.TipsPopWindow.class.getDeclaredField("tipsPopWindow");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The text of the input tip that shows now, or null. The tip is then dismissed, as a touch
     * outside it does, so that the next one can show.
     */
    protected static String inputTip() {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow();
        // Only the latest popup is checked, so an earlier tip that is still open is not seen here.
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        popup.dismiss();
        return ((TextView) popup.getContentView().findViewById(cn.fenvenix.app.R.id.tv_pop_tips)).getText().toString();
    }
}
