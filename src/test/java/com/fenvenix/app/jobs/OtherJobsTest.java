/*
 * Robolectric tests that drive single screens through the shared AppTest helpers. They cover the
 * visibility demo's add, remove and hide buttons, the demo screen's title bar and the push
 * settings screen for a logged-in student. They also check the auto-filled SMS code on both the
 * register and forgot-password screens. Screens start through open or app.launch, and buttons are
 * found either by id or by their visible label through a recursive walk of the view tree. The SMS
 * test pumps the main looper until the code field fills or ten seconds pass.
 */
package com.fenvenix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.fenvenix.app.AppDriver;
import com.fenvenix.app.AppTest;
import com.fenvenix.app.SmsInbox;
import com.fenvenix.app.TestApi;
import com.fenvenix.app.jpush.PushSetActivity;
import com.fenvenix.app.ui.DemoActivity;
import com.fenvenix.app.ui.login.RegisterActivity;
import com.fenvenix.app.ui.login.SMSVerificationUI;
import com.fenvenix.app.ui.main.VisibilityActivity;
import com.fenvenix.app.util.SendSMSUtils;
import com.fenvenix.app.view.EditTextAutoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The demo screens, push alias and tags and the SMS code auto-fill. */
public class OtherJobsTest extends AppTest {

    /**
     * Builds an explicit intent on the driver's context and hands it to app.start, whose returned
     * activity is what the assertions inspect.
     */
    private Activity open(Class<? extends Activity> screen) {
        return app.start(new Intent(AppDriver.context(), screen));
    }

    // 47
    @Test
    public void visibilityButtonsAddRemoveHideAndShowSquares() {
        Activity screen = open(VisibilityActivity.class);
        ViewGroup flow = (ViewGroup) screen.findViewById(R.id.flow);
        // Buttons here are found by label with button, so a label change in the layout breaks
        // these taps.
        tap(button(screen, "添加"));
        tap(button(screen, "添加"));
        assertEquals(2, flow.getChildCount());
        // With two squares, the toggle hides only the last one (index 1) while index 0 stays
        // visible, as the next two assertions check.
        tap(button(screen, "显示/隐藏"));
        assertEquals(View.GONE, flow.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, flow.getChildAt(0).getVisibility());
        tap(button(screen, "显示/隐藏"));
        assertEquals(View.VISIBLE, flow.getChildAt(1).getVisibility());
        tap(button(screen, "删除"));
        assertEquals(1, flow.getChildCount());
        tap(button(screen, "删除"));
        // After both removals the toggle must run on an empty flow without throwing, and the count
        // stays zero.
        tap(button(screen, "显示/隐藏"));   // nothing left to show or hide
        assertEquals(0, flow.getChildCount());
    }

    // 48
    @Test
    public void demoOpensWithTitleAndBack() {
        Activity screen = open(DemoActivity.class);
        assertEquals("我的通知", text(screen, R.id.bar_title));
        assertTrue(shown(screen, R.id.bar_left_container));
        // The back container finishes the screen, so isFinishing is checked instead of looking for
        // a new current activity.
        tap(screen, R.id.bar_left_container);
        assertTrue(screen.isFinishing());
    }

    // 49
    @Test
    public void pushSetHandsTheUsersAliasAndTagsToThePushClient() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, "secret1", "推送甲");
        startLoggedIn(mobile, "secret1");
        Activity screen = open(PushSetActivity.class);
        assertEquals("推送设置", text(screen, R.id.bar_title));
        // The alias shown must equal the backend id of the logged-in user, fetched again through
        // idOf with the same credentials.
        assertEquals(TestApi.idOf(mobile, "secret1"), text(screen, R.id.tv_alias));
        assertEquals("[student]", text(screen, R.id.tv_tags));
    }

    // 51
    @Test
    public void codeSmsFillsTheRegisterAndVerificationCodeFields() {
        // The inbox is installed before anything launches, so the simulated code SMS can be
        // received by both screens later in this test.
        SmsInbox.install();
        prefs().setIsHideGuide(true);
        // The guide flag is set first; the steps below expect app.launch to return the screen
        // holding bt_register.
        Activity login = app.launch();
        tap(login, R.id.bt_register);
        Activity role = app.current();
        tap(role, R.id.rl_student);
        Activity register = tap(role, R.id.bt_next);
        assertEquals(RegisterActivity.class, register.getClass());
        assertEquals("397863", awaitCode(register, R.id.et_auto_view_verification));

        // Two backs leave the register and role screens, returning to the same login activity that
        // the forget-password tap uses.
        app.back();
        app.back();
        // The forgot-password flow needs an existing account, so a student is created on the
        // backend first.
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, "secret1", "短信甲");
        tap(login, R.id.tv_forget_password);
        Activity forget = app.current();
        type(forget, R.id.et_auto_view_phone, mobile);
        tap(forget, R.id.bt_next_step);
        // The next step opens a dialog, and its ok button leads to the verification screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Activity verification = tap(dialog.findViewById(R.id.bt_ok));
        assertEquals(SMSVerificationUI.class, verification.getClass());
        assertEquals("397863", awaitCode(verification, R.id.et_auto_view_code));
    }

    /** Lets the device receive the simulated code SMS, then reads the code field. */
    private String awaitCode(Activity screen, int id) {
        // The cast needs the id to name an EditTextAutoView; getText on it is read as a String
        // below.
        EditTextAutoView field = (EditTextAutoView) screen.findViewById(id);
        SendSMSUtils.sendSimulationSms(screen);
        // The loop alternates advancing the main looper by 50 ms and sleeping 50 ms of real time,
        // so both queued main-thread work and work on other threads progress. It ends once the
        // field has text or after 10000 ms; if the code lands in the third round, it returns after
        // roughly 150 ms.
        long deadline = System.currentTimeMillis() + 10000;
        while (field.getText().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(50);
        }
        // Whatever is in the field is returned, possibly empty, so a timeout shows up as a failed
        // equality with the real value.
        return field.getText();
    }

    /**
     * Starting at the decor view lets any TextView in the whole window match, including buttons.
     */
    private static View button(Activity activity, String label) {
        return find(activity.getWindow().getDecorView(), label);
    }

    /**
     * The walk is depth-first in child order and returns the first view whose text equals the
     * label exactly, or null when none does.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than swallowed, so callers further up can
            // still see it.
            Thread.currentThread().interrupt();
        }
    }
}
